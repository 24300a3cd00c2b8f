package com.engine;

/**
 * The entry class that WDKernel.create() looks for: packageName.Main.
 */
public class Main extends EngineActive
{
}
