/* Stand-in for the game's native library libcocos2dcpp (the Cocos2d-x game itself).
 * It runs no game: each native method of MainActicity logs its name, and its int
 * argument, through android.util.Log under the tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}

#define CALL(name) JNIEXPORT void JNICALL Java_com_calrorio_paoku_MainActicity_##name(JNIEnv *env, jclass c) { \
	logCall(env, #name); }
#define CALL_INT(name) JNIEXPORT void JNICALL Java_com_calrorio_paoku_MainActicity_##name(JNIEnv *env, jclass c, jint n) { \
	char text[64]; snprintf(text, sizeof text, #name " %d", (int) n); logCall(env, text); }

CALL(onSuccessPay)
CALL(onFailed)
CALL(download)
CALL(onMyPlayCompleted)
CALL(closeAd)
CALL_INT(getNumber)
CALL_INT(getInterval)
CALL_INT(getMax)
CALL_INT(setMyVideoControl)
