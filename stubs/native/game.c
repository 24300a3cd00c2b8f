/*
 * Stand-in for the game's native library: it answers the engine's calls as a game would,
 * through the kernel's own C2J calls.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_engine_EngineActive_nativeOnVideoAdCompleted(JNIEnv *env, jclass cls, jboolean isCompleted)
{
	jclass kernel = (*env)->FindClass(env, "com/engine/WDKernel");
	jmethodID showTips = (*env)->GetStaticMethodID(env, kernel, "ShowTips", "(Ljava/lang/String;)V");
	const char *tip = isCompleted ? "Video completed" : "Video not completed";
	(*env)->CallStaticVoidMethod(env, kernel, showTips, (*env)->NewStringUTF(env, tip));
}
