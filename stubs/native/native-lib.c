/* Stand-in for the native library "native-lib" that Ad_Global loads for its ad unit ids and
 * publisher id. The real ids stay hidden in the maker's library: this one returns empty ids. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_lannevo_meal_planner_utils_Ad_1Global_StrADBANNER(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_lannevo_meal_planner_utils_Ad_1Global_StrADFULL(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_lannevo_meal_planner_utils_Ad_1Global_StrPUBLISHERID(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}
