/*
 * Stand-in for the game's native half (engine and scenes), which is not rebuilt: each native method
 * that Stone calls writes one line through android.util.Log.i under the tag "game".
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

static void logValue(JNIEnv *env, const char *call, long value) {
	char line[64];
	snprintf(line, sizeof line, "%s %ld", call, value);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_cn_renvafen_stone_Stone_nativePayResult(JNIEnv *env, jclass stone, jstring index, jboolean state) {
	const char *chars = (*env)->GetStringUTFChars(env, index, NULL);
	char line[128];
	snprintf(line, sizeof line, "nativePayResult %s %s", chars, state ? "true" : "false");
	(*env)->ReleaseStringUTFChars(env, index, chars);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_cn_renvafen_stone_Stone_nativeSetTryTime(JNIEnv *env, jclass stone, jint second) {
	logValue(env, "nativeSetTryTime", second);
}

JNIEXPORT void JNICALL Java_cn_renvafen_stone_Stone_nativeSetBuyTag(JNIEnv *env, jclass stone, jint type) {
	logValue(env, "nativeSetBuyTag", type);
}

JNIEXPORT void JNICALL Java_cn_renvafen_stone_Stone_nativeDidExit(JNIEnv *env, jclass stone, jboolean status) {
	logLine(env, status ? "nativeDidExit true" : "nativeDidExit false");
}
