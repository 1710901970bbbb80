/* Stand-in for the native game library (cocos2d-x and the game): logs what nativeCallback gets (tag "game"). */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_veltevio_jni_usersystem_UserSystemCallback_nativeCallback(
		JNIEnv *env, jobject self, jint nativeInterface, jint statusCode, jstring json) {
	char line[4096];
	const char *text = (*env)->GetStringUTFChars(env, json, NULL);
	snprintf(line, sizeof line, "nativeCallback %d %d %s", nativeInterface, statusCode, text);
	(*env)->ReleaseStringUTFChars(env, json, text);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}
