/*
 * STAND-IN for the native library SpApiJNI: not the real library. A JNI bridge that forwards
 * each native of com.evvador.spazio.api.Api and Version that a caller reaches to the static
 * method of the same name and arguments in the Java class spapijni.Natives (stubs/java), where
 * a small queue manager does the work. An exception thrown there reaches the caller unchanged.
 * The natives no caller reaches are left out.
 */
#include <jni.h>
#include <stdarg.h>

static jclass natives;

static jmethodID method(JNIEnv *env, const char *name, const char *sig)
{
    if (natives == NULL) {
        jclass cls = (*env)->FindClass(env, "spapijni/Natives");
        if (cls == NULL)
            return NULL;
        natives = (*env)->NewGlobalRef(env, cls);
    }
    return (*env)->GetStaticMethodID(env, natives, name, sig);
}

static jint callInt(JNIEnv *env, const char *name, const char *sig, ...)
{
    jmethodID m = method(env, name, sig);
    jint ret;
    va_list args;
    if (m == NULL)
        return -1;
    va_start(args, sig);
    ret = (*env)->CallStaticIntMethodV(env, natives, m, args);
    va_end(args);
    return ret;
}

static void callVoid(JNIEnv *env, const char *name, const char *sig)
{
    jmethodID m = method(env, name, sig);
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, natives, m);
}

static jstring callString(JNIEnv *env, const char *name, const char *sig, ...)
{
    jmethodID m = method(env, name, sig);
    jstring ret;
    va_list args;
    if (m == NULL)
        return NULL;
    va_start(args, sig);
    ret = (jstring) (*env)->CallStaticObjectMethodV(env, natives, m, args);
    va_end(args);
    return ret;
}

/* com.evvador.spazio.api.Version */

JNIEXPORT jstring JNICALL Java_com_evvador_spazio_api_Version_nativeGetVersion(JNIEnv *env, jclass cls)
{ return callString(env, "nativeGetVersion", "()Ljava/lang/String;"); }

JNIEXPORT jstring JNICALL Java_com_evvador_spazio_api_Version_spazioRuntimeGetVersion(JNIEnv *env, jclass cls, jstring a0)
{ return callString(env, "spazioRuntimeGetVersion", "(Ljava/lang/String;)Ljava/lang/String;", a0); }

JNIEXPORT jstring JNICALL Java_com_evvador_spazio_api_Version_spazioRuntimeGetVersionDate(JNIEnv *env, jclass cls, jstring a0)
{ return callString(env, "spazioRuntimeGetVersionDate", "(Ljava/lang/String;)Ljava/lang/String;", a0); }

/* com.evvador.spazio.api.Api */

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_getSrvAttribute(JNIEnv *env, jobject self, jstring a0, jstring a1, jbyteArray a2)
{ return callInt(env, "getSrvAttribute", "(Ljava/lang/String;Ljava/lang/String;[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_CONN(JNIEnv *env, jobject self, jstring a0, jint a1, jint a2, jobject a3, jobject a4, jobject a5)
{ return callInt(env, "CONN", "(Ljava/lang/String;IILcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/SPSESDESC;Lcom/evvador/spazio/struct/SPSESRST2;)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api__1DISC(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2)
{ return callInt(env, "_DISC", "(Lcom/evvador/spazio/struct/MQHCONN;II)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_SYNC(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2)
{ return callInt(env, "SYNC", "(Lcom/evvador/spazio/struct/MQHCONN;II)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_FGET(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jstring a4, jobject a5, jobject a6, jobject a7, jobject a8)
{ return callInt(env, "FGET", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/SPOPFLT;Ljava/lang/String;Lcom/evvador/spazio/struct/SPGMO;Lcom/evvador/spazio/struct/SPFFMT;Lcom/evvador/spazio/struct/SPMDESC;Lcom/evvador/spazio/struct/SPFSIZE;)I", a0, a1, a2, a3, a4, a5, a6, a7, a8); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_FPUT(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jstring a3, jobject a4, jobject a5, jobject a6)
{ return callInt(env, "FPUT", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILjava/lang/String;Lcom/evvador/spazio/struct/SPMDESC;Lcom/evvador/spazio/struct/SPPMO;Lcom/evvador/spazio/struct/SPFFMT;)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_FOPO(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jobject a4, jobject a5, jobject a6, jobject a7)
{ return callInt(env, "FOPO", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/SPMDESC;Lcom/evvador/spazio/struct/SPPMO;Lcom/evvador/spazio/struct/SPFFMT;Lcom/evvador/spazio/struct/MQHOBJ;Lcom/evvador/spazio/struct/SPFORST2;)I", a0, a1, a2, a3, a4, a5, a6, a7); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_FOPI(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jobject a4, jobject a5, jobject a6, jobject a7, jobject a8, jobject a9)
{ return callInt(env, "FOPI", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/SPOPFLT;Lcom/evvador/spazio/struct/SPINITPOS;Lcom/evvador/spazio/struct/SPGMO;Lcom/evvador/spazio/struct/SPFFMT;Lcom/evvador/spazio/struct/SPMDESC;Lcom/evvador/spazio/struct/SPFSIZE;Lcom/evvador/spazio/struct/MQHOBJ;)I", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_FPRC(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jbyteArray a4)
{ return callInt(env, "FPRC", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/MQLONG;[B)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_FGRC(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jbyteArray a4, jobject a5)
{ return callInt(env, "FGRC", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/MQLONG;[BLcom/evvador/spazio/struct/SPRECDESC;)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_FCLO(JNIEnv *env, jobject self, jobject a0, jobject a1, jobject a2)
{ return callInt(env, "FCLO", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;Lcom/evvador/spazio/struct/SPFCLOO;)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_MDEL(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3)
{ return callInt(env, "MDEL", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/SPMFID;)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_MPUT(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jobject a4, jbyteArray a5)
{ return callInt(env, "MPUT", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/SPMDESC;Lcom/evvador/spazio/struct/SPPMO;[B)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_MGET(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jobject a4, jobject a5, jobject a6, jbyteArray a7)
{ return callInt(env, "MGET", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/SPOPFLT;Lcom/evvador/spazio/struct/SPGMO;Lcom/evvador/spazio/struct/SPMDESC;Lcom/evvador/spazio/struct/MQLONG;[B)I", a0, a1, a2, a3, a4, a5, a6, a7); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_MCPY(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jobject a4, jobject a5)
{ return callInt(env, "MCPY", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/SPMFID;Lcom/evvador/spazio/struct/SPQID;Lcom/evvador/spazio/struct/SPNMFID;)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_OCLO(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2)
{ return callInt(env, "OCLO", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_QOPE(JNIEnv *env, jobject self, jobject a0, jint a1, jobject a2, jstring a3, jobject a4, jobject a5)
{ return callInt(env, "QOPE", "(Lcom/evvador/spazio/struct/MQHCONN;ILcom/evvador/spazio/struct/SPQID;Ljava/lang/String;Lcom/evvador/spazio/struct/MQHOBJ;Lcom/evvador/spazio/struct/SPOBJRST2;)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_MLST(JNIEnv *env, jobject self, jobject a0, jobject a1, jobject a2, jint a3, jintArray a4, jobject a5, jobject a6, jobject a7, jobject a8)
{ return callInt(env, "MLST", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;Lcom/evvador/spazio/struct/SPLSTO;I[ILcom/evvador/spazio/struct/MQLONG;Lcom/evvador/spazio/struct/MQLONG;Lcom/evvador/spazio/struct/MQLONG;Lcom/evvador/spazio/struct/MQLONG;)I", a0, a1, a2, a3, a4, a5, a6, a7, a8); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_QCRE(JNIEnv *env, jobject self, jobject a0, jint a1, jobject a2)
{ return callInt(env, "QCRE", "(Lcom/evvador/spazio/struct/MQHCONN;ILcom/evvador/spazio/struct/SPQDESC;)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_QDE1(JNIEnv *env, jobject self, jobject a0, jint a1, jobject a2)
{ return callInt(env, "QDE1", "(Lcom/evvador/spazio/struct/MQHCONN;ILcom/evvador/spazio/struct/SPQID;)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_OPEN(JNIEnv *env, jobject self)
{ return callInt(env, "OPEN", "()I"); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_CLOSE(JNIEnv *env, jobject self, jint a0)
{ return callInt(env, "CLOSE", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_TsRead(JNIEnv *env, jobject self, jobject a0, jstring a1, jint a2, jbyteArray a3, jobject a4)
{ return callInt(env, "TsRead", "(Lcom/evvador/spazio/struct/MQHCONN;Ljava/lang/String;I[BLcom/evvador/spazio/struct/MQLONG;)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_TsUnpack(JNIEnv *env, jobject self, jbyteArray a0, jstring a1, jobject a2)
{ return callInt(env, "TsUnpack", "([BLjava/lang/String;Lcom/evvador/spazio/struct/SPTsItem;)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_TsItemFormatLen(JNIEnv *env, jobject self, jstring a0, jobject a1)
{ return callInt(env, "TsItemFormatLen", "(Ljava/lang/String;Lcom/evvador/spazio/struct/SPTsItem;)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_TsDele(JNIEnv *env, jobject self, jobject a0, jstring a1, jint a2)
{ return callInt(env, "TsDele", "(Lcom/evvador/spazio/struct/MQHCONN;Ljava/lang/String;I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_TsReadDecoded(JNIEnv *env, jobject self, jobject a0, jstring a1, jint a2, jobject a3, jobject a4, jobject a5, jint a6, jint a7)
{ return callInt(env, "TsReadDecoded", "(Lcom/evvador/spazio/struct/MQHCONN;Ljava/lang/String;ILcom/evvador/spazio/struct/SPMDESC;Lcom/evvador/spazio/struct/SPFSIZE;Lcom/evvador/spazio/struct/SPFFMT;II)I", a0, a1, a2, a3, a4, a5, a6, a7); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_init(JNIEnv *env, jclass cls)
{ return callInt(env, "init", "()I"); }

JNIEXPORT void JNICALL Java_com_evvador_spazio_api_Api_shutdown(JNIEnv *env, jclass cls)
{ callVoid(env, "shutdown", "()V"); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_MUPD(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jobject a4, jobject a5, jobject a6, jobject a7)
{ return callInt(env, "MUPD", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/SPMFID;Lcom/evvador/spazio/struct/SelMap;Lcom/evvador/spazio/struct/SelMap;Lcom/evvador/spazio/struct/SelMap;Lcom/evvador/spazio/struct/SelMap;)I", a0, a1, a2, a3, a4, a5, a6, a7); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_QLST(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jintArray a3, jobject a4, jobject a5, jobject a6)
{ return callInt(env, "QLST", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/SPQLSTO;I[ILcom/evvador/spazio/struct/MQLONG;Lcom/evvador/spazio/struct/MQLONG;Lcom/evvador/spazio/struct/MQLONG;)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_MUP1(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jint a4, jintArray a5, jint a6, jintArray a7, jint a8, jbyteArray a9, jstring a10)
{ return callInt(env, "MUP1", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/SPQID;ILcom/evvador/spazio/struct/SPMFID;I[II[II[BLjava/lang/String;)I", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_FileFormatOption(JNIEnv *env, jobject self, jobject a0, jstring a1, jint a2, jint a3, jint a4)
{ return callInt(env, "FileFormatOption", "(Lcom/evvador/spazio/struct/MQHCONN;Ljava/lang/String;III)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_evvador_spazio_api_Api_FPBL(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jobject a4, jbyteArray a5)
{ return callInt(env, "FPBL", "(Lcom/evvador/spazio/struct/MQHCONN;Lcom/evvador/spazio/struct/MQHOBJ;ILcom/evvador/spazio/struct/SPBLKDESC;Lcom/evvador/spazio/struct/MQLONG;[B)I", a0, a1, a2, a3, a4, a5); }
