/*
 * Holds a dialog's title and message, with an optional URL that the two-argument constructor
 * leaves null.
 */
package com.engine;

public class DialogMessage
{
	public String title;
	public String message;
	public String url;

	public DialogMessage(String title, String message)
	{
		this(title, message, null);
	}

	public DialogMessage(String title, String message, String url)
	{
		this.title = title;
		this.message = message;
		this.url = url;
	}
}
