/*
 * Stand-in for the native game (libgame.so), which cannot be had here. It implements only the natives
 * that ZombieWalkActivity calls, and each writes one line through android.util.Log.i with tag "game":
 * the method's name, then each argument, single spaces between.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void logLine(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

/* Appends " <s>" to line, or " null" for a null string. */
static void append(JNIEnv *env, char *line, size_t size, jstring s)
{
	size_t n = strlen(line);
	if (s == NULL) {
		snprintf(line + n, size - n, " null");
		return;
	}
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(line + n, size - n, " %s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

JNIEXPORT void JNICALL Java_com_zalneren_zombiewalk_ZombieWalkActivity_LoginAuth(JNIEnv *env, jclass c,
	jint nMode, jstring sUrl, jstring sToken, jstring sPlatform)
{
	char line[1024];
	snprintf(line, sizeof line, "LoginAuth %d", nMode);
	append(env, line, sizeof line, sUrl);
	append(env, line, sizeof line, sToken);
	append(env, line, sizeof line, sPlatform);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_zalneren_zombiewalk_ZombieWalkActivity_LogoutAuth(JNIEnv *env, jclass c, jint nResult)
{
	char line[64];
	snprintf(line, sizeof line, "LogoutAuth %d", nResult);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_zalneren_zombiewalk_ZombieWalkActivity_ReturnGame(JNIEnv *env, jclass c)
{
	logLine(env, "ReturnGame");
}

JNIEXPORT void JNICALL Java_com_zalneren_zombiewalk_ZombieWalkActivity_SdkExitGame(JNIEnv *env, jclass c)
{
	logLine(env, "SdkExitGame");
}

JNIEXPORT void JNICALL Java_com_zalneren_zombiewalk_ZombieWalkActivity_PaymentSucceeded(JNIEnv *env, jclass c,
	jstring sOrderId, jdouble dAmount)
{
	char line[1024] = "PaymentSucceeded";
	append(env, line, sizeof line, sOrderId);
	size_t n = strlen(line);
	snprintf(line + n, sizeof line - n, " %.2f", dAmount);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_zalneren_zombiewalk_ZombieWalkActivity_InputOver(JNIEnv *env, jclass c,
	jint nInfo, jstring str)
{
	char line[1024];
	snprintf(line, sizeof line, "InputOver %d", nInfo);
	append(env, line, sizeof line, str);
	logLine(env, line);
}
