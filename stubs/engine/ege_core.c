/*
 * Stand-in for the game's native engine, libege.core.android.so (C++, not part of this project).
 * It implements every native method that the Java side calls and records each call with its
 * arguments, one line a call; renders are counted, not listed. Keys and back are not handled
 * (false) and OnRender never asks for a restart (0). ege.EngineRecord hands the record to Java.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *record = NULL;
static size_t record_len = 0;
static int renders = 0;

static void rec(const char *fmt, ...) {
	char line[1024];
	va_list ap;
	va_start(ap, fmt);
	int n = vsnprintf(line, sizeof line - 1, fmt, ap);
	va_end(ap);
	if (n < 0) return;
	if (n > (int)sizeof line - 2) n = sizeof line - 2;
	line[n++] = '\n';
	pthread_mutex_lock(&lock);
	char *grown = realloc(record, record_len + n + 1);
	if (grown) {
		record = grown;
		memcpy(record + record_len, line, n);
		record_len += n;
		record[record_len] = '\0';
	}
	pthread_mutex_unlock(&lock);
}

/* A String as its text, an enum as its name, a byte[] as its length, anything else as its class. */
static const char *describe(JNIEnv *env, jobject obj, char *buf, size_t size) {
	if (obj == NULL) return "null";
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jclass enumeration = (*env)->FindClass(env, "java/lang/Enum");
	jclass bytes = (*env)->FindClass(env, "[B");
	jobject text = NULL;
	if ((*env)->IsInstanceOf(env, obj, string)) {
		text = (*env)->NewLocalRef(env, obj);
	} else if ((*env)->IsInstanceOf(env, obj, enumeration)) {
		jmethodID name = (*env)->GetMethodID(env, enumeration, "name", "()Ljava/lang/String;");
		text = (*env)->CallObjectMethod(env, obj, name);
	} else if ((*env)->IsInstanceOf(env, obj, bytes)) {
		snprintf(buf, size, "byte[%d]", (int)(*env)->GetArrayLength(env, (jarray)obj));
	} else {
		jclass cls = (*env)->GetObjectClass(env, obj);
		jclass class_class = (*env)->GetObjectClass(env, cls);
		jmethodID getName = (*env)->GetMethodID(env, class_class, "getName", "()Ljava/lang/String;");
		text = (*env)->CallObjectMethod(env, cls, getName);
		(*env)->DeleteLocalRef(env, class_class);
		(*env)->DeleteLocalRef(env, cls);
	}
	if (text != NULL) {
		const char *chars = (*env)->GetStringUTFChars(env, (jstring)text, NULL);
		snprintf(buf, size, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, (jstring)text, chars);
		(*env)->DeleteLocalRef(env, text);
	}
	(*env)->DeleteLocalRef(env, bytes);
	(*env)->DeleteLocalRef(env, enumeration);
	(*env)->DeleteLocalRef(env, string);
	return buf;
}

#define B(v) ((v) ? "true" : "false")
#define LIB(name) JNICALL Java_com_braravik_android_AndroidJNILib_##name
#define CLIENT(name) JNICALL Java_com_valnetec_entertainment_fatalrace_ClientJNI_##name

/* com.braravik.android.AndroidJNILib */
JNIEXPORT void LIB(OnCreateActivity)(JNIEnv *env, jclass c, jobject activity, jobject context, jobject assets,
		jstring internal_path, jstring external_path, jstring package_name, jstring source_dir, jint sdk,
		jbyteArray saved_state, jint width, jint height) {
	char a[256], b[256], d[512], e[512], f[256], g[512], h[64];
	rec("OnCreateActivity(%s, %s, %s, %s, %s, %s, %s, %d, %s, %d, %d)", describe(env, activity, a, sizeof a),
		describe(env, context, b, sizeof b), assets ? "AssetManager" : "null",
		describe(env, internal_path, d, sizeof d), describe(env, external_path, e, sizeof e),
		describe(env, package_name, f, sizeof f), describe(env, source_dir, g, sizeof g), sdk,
		describe(env, saved_state, h, sizeof h), width, height);
}
JNIEXPORT void LIB(OnDestroyActivity)(JNIEnv *env, jclass c) { rec("OnDestroyActivity()"); }
JNIEXPORT void LIB(OnStartActivity)(JNIEnv *env, jclass c) { rec("OnStartActivity()"); }
JNIEXPORT void LIB(OnRestartActivity)(JNIEnv *env, jclass c) { rec("OnRestartActivity()"); }
JNIEXPORT void LIB(OnResumeActivity)(JNIEnv *env, jclass c) { rec("OnResumeActivity()"); }
JNIEXPORT void LIB(OnPauseActivity)(JNIEnv *env, jclass c) { rec("OnPauseActivity()"); }
JNIEXPORT void LIB(OnStopActivity)(JNIEnv *env, jclass c) { rec("OnStopActivity()"); }
JNIEXPORT jboolean LIB(OnBackPressed)(JNIEnv *env, jclass c) { rec("OnBackPressed()"); return JNI_FALSE; }

JNIEXPORT void LIB(OnCreateSurface)(JNIEnv *env, jclass c, jobject surface, jint width, jint height) {
	char s[256];
	rec("OnCreateSurface(%s, %d, %d)", describe(env, surface, s, sizeof s), width, height);
}
JNIEXPORT void LIB(OnResizeSurface)(JNIEnv *env, jclass c, jint width, jint height) {
	rec("OnResizeSurface(%d, %d)", width, height);
}
JNIEXPORT void LIB(OnDestroySurface)(JNIEnv *env, jclass c, jobject surface) {
	char s[256];
	rec("OnDestroySurface(%s)", describe(env, surface, s, sizeof s));
}
JNIEXPORT jint LIB(OnRender)(JNIEnv *env, jclass c) {
	pthread_mutex_lock(&lock);
	renders++;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jboolean LIB(OnKeyDown)(JNIEnv *env, jclass c, jint key) { rec("OnKeyDown(%d)", key); return JNI_FALSE; }
JNIEXPORT jboolean LIB(OnKeyUp)(JNIEnv *env, jclass c, jint key) { rec("OnKeyUp(%d)", key); return JNI_FALSE; }
JNIEXPORT void LIB(OnHandleTouchBegin)(JNIEnv *env, jclass c, jint x, jint y, jint id) {
	rec("OnHandleTouchBegin(%d, %d, %d)", x, y, id);
}
JNIEXPORT void LIB(OnHandleTouchMove)(JNIEnv *env, jclass c, jint x, jint y, jint id) {
	rec("OnHandleTouchMove(%d, %d, %d)", x, y, id);
}
JNIEXPORT void LIB(OnHandleTouchEnd)(JNIEnv *env, jclass c, jint x, jint y, jint id) {
	rec("OnHandleTouchEnd(%d, %d, %d)", x, y, id);
}
JNIEXPORT void LIB(onConfigureChanged)(JNIEnv *env, jclass c, jobject config) {
	char s[256];
	rec("onConfigureChanged(%s)", describe(env, config, s, sizeof s));
}
JNIEXPORT void LIB(onMemoryLow)(JNIEnv *env, jclass c) { rec("onMemoryLow()"); }
JNIEXPORT void LIB(onWindowFocusChanged)(JNIEnv *env, jclass c, jboolean focus) {
	rec("onWindowFocusChanged(%s)", B(focus));
}

/* com.valnetec.entertainment.fatalrace.ClientJNI */
JNIEXPORT void CLIENT(appEvent__Lcom_valnetec_entertainment_fatalrace_ClientJNI_00024Event_2Landroid_app_Activity_2)(
		JNIEnv *env, jclass c, jobject event, jobject activity) {
	char e[64], a[256];
	rec("appEvent(%s, %s)", describe(env, event, e, sizeof e), describe(env, activity, a, sizeof a));
}
JNIEXPORT void CLIENT(appEvent__Lcom_valnetec_entertainment_fatalrace_ClientJNI_00024Event_2)(
		JNIEnv *env, jclass c, jobject event) {
	char e[64];
	rec("appEvent(%s)", describe(env, event, e, sizeof e));
}
JNIEXPORT void CLIENT(setChannelName)(JNIEnv *env, jclass c, jstring name) {
	char s[256];
	rec("setChannelName(%s)", describe(env, name, s, sizeof s));
}
JNIEXPORT void CLIENT(setChannelID)(JNIEnv *env, jclass c, jstring id) {
	char s[256];
	rec("setChannelID(%s)", describe(env, id, s, sizeof s));
}
JNIEXPORT void CLIENT(enableExpensiveIAPItem)(JNIEnv *env, jclass c, jboolean enabled) {
	rec("enableExpensiveIAPItem(%s)", B(enabled));
}
JNIEXPORT void CLIENT(onActivityCreate)(JNIEnv *env, jclass c, jobject activity) {
	char a[256];
	rec("onActivityCreate(%s)", describe(env, activity, a, sizeof a));
}
JNIEXPORT void CLIENT(onCocoRedeemResult)(JNIEnv *env, jclass c, jint result, jint user_data) {
	rec("onCocoRedeemResult(%d, %d)", result, user_data);
}

/* com.braravik.android.AndroidEditBox */
static void edit_box(JNIEnv *env, const char *name, jstring text, jint user_data) {
	char s[512];
	rec("%s(%s, %d)", name, describe(env, text, s, sizeof s), user_data);
}
JNIEXPORT void JNICALL Java_com_braravik_android_AndroidEditBox_OnReturnEditBox(JNIEnv *env, jclass c, jstring text, jint ud) {
	edit_box(env, "OnReturnEditBox", text, ud);
}
JNIEXPORT void JNICALL Java_com_braravik_android_AndroidEditBox_OnCancelEditBox(JNIEnv *env, jclass c, jstring text, jint ud) {
	edit_box(env, "OnCancelEditBox", text, ud);
}
JNIEXPORT void JNICALL Java_com_braravik_android_AndroidEditBox_OnHideEditBox(JNIEnv *env, jclass c, jstring text, jint ud) {
	edit_box(env, "OnHideEditBox", text, ud);
}

/* The billing bridges in com.valnetec.kunstudio and the pay-type update */
JNIEXPORT void JNICALL Java_com_valnetec_kunstudio_CmgPayInterface_onPayResult(JNIEnv *env, jclass c, jint result, jlong ud1, jlong ud2) {
	rec("onPayResult(%d, %lld, %lld)", result, (long long)ud1, (long long)ud2);
}
JNIEXPORT void JNICALL Java_com_valnetec_kunstudio_CmgPayInterface_onQuitResult(JNIEnv *env, jclass c, jlong ud1, jlong ud2, jboolean off) {
	rec("onQuitResult(%lld, %lld, %s)", (long long)ud1, (long long)ud2, B(off));
}
static void pay_result(JNIEnv *env, jlong ud1, jlong ud2, jobject result, jstring code) {
	char r[64], s[256];
	rec("payResult(%lld, %lld, %s, %s)", (long long)ud1, (long long)ud2, describe(env, result, r, sizeof r),
		describe(env, code, s, sizeof s));
}
JNIEXPORT void JNICALL Java_com_valnetec_kunstudio_TelecomPayInterface_payResult(JNIEnv *env, jclass c, jlong ud1, jlong ud2, jobject result, jstring code) {
	pay_result(env, ud1, ud2, result, code);
}
JNIEXPORT void JNICALL Java_com_valnetec_kunstudio_TelecomPayInterface_quitUIResult(JNIEnv *env, jclass c, jlong ud1, jlong ud2, jboolean exit) {
	rec("quitUIResult(%lld, %lld, %s)", (long long)ud1, (long long)ud2, B(exit));
}
JNIEXPORT void JNICALL Java_com_valnetec_kunstudio_UnicomPayInterface_payResult(JNIEnv *env, jclass c, jlong ud1, jlong ud2, jobject result, jstring code) {
	pay_result(env, ud1, ud2, result, code);
}
JNIEXPORT void JNICALL Java_com_valnetec_entertainment_fatalrace_MobilePayMethodUpdater_updateCallback(JNIEnv *env, jclass c, jlong ud1, jlong ud2, jint pay_type) {
	rec("updateCallback(%lld, %lld, %d)", (long long)ud1, (long long)ud2, pay_type);
}

/* ege.EngineRecord */
JNIEXPORT jstring JNICALL Java_ege_EngineRecord_calls(JNIEnv *env, jclass c) {
	pthread_mutex_lock(&lock);
	jstring calls = (*env)->NewStringUTF(env, record ? record : "");
	pthread_mutex_unlock(&lock);
	return calls;
}
JNIEXPORT jint JNICALL Java_ege_EngineRecord_renders(JNIEnv *env, jclass c) {
	pthread_mutex_lock(&lock);
	int n = renders;
	pthread_mutex_unlock(&lock);
	return n;
}
JNIEXPORT void JNICALL Java_ege_EngineRecord_clear(JNIEnv *env, jclass c) {
	pthread_mutex_lock(&lock);
	record_len = 0;
	if (record) record[0] = '\0';
	renders = 0;
	pthread_mutex_unlock(&lock);
}
