/*
 * Stand-in for the game's native engine and code (libtests.so; libcocos2d.so and
 * libcocosdenshion.so are built empty): each native method of TestsDemo logs its name and
 * arguments through android.util.Log under the tag "cocos2d-x".
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void add(JNIEnv *env, char *line, jstring s)
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
	strncat(line, " ", 1023 - strlen(line));
	strncat(line, c, 1023 - strlen(line));
	if (s)
		(*env)->ReleaseStringUTFChars(env, s, c);
}

static void out(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2d-x"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_qudaoSdkLoginSuccess(JNIEnv *env, jclass cls,
	jstring memId, jstring sessionId, jstring nickName, jstring sdkUserId)
{
	char line[1024] = "qudaoSdkLoginSuccess";
	add(env, line, memId);
	add(env, line, sessionId);
	add(env, line, nickName);
	add(env, line, sdkUserId);
	out(env, line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_qudaoSdkQudaoChongzhiFinish(JNIEnv *env, jclass cls)
{
	out(env, "qudaoSdkQudaoChongzhiFinish");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_qudaoSdkQudaoChongzhiState(JNIEnv *env, jclass cls,
	jstring orderNo, jstring msg, jint errorCode)
{
	char line[1024] = "qudaoSdkQudaoChongzhiState";
	add(env, line, orderNo);
	add(env, line, msg);
	snprintf(line + strlen(line), sizeof(line) - strlen(line), " %d", (int) errorCode);
	out(env, line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_setQudaoLoginStateReLogin(JNIEnv *env, jclass cls)
{
	out(env, "setQudaoLoginStateReLogin");
}
