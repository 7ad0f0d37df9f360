/*
 * Stand-in for the native conversion library "appinterface", the maker's
 * proprietary converter, which can't be had. Its converters are built in:
 * it takes the native formats .edc and .fig and writes the device's .tns
 * file as a plain copy of the input's bytes.
 */
#include "com_ti_eps_fileConverter_FileConverter.h"
#include <stdio.h>
#include <strings.h>

/* a constant of FileConverter, from the header javac writes */
#define FC(name) com_ti_eps_fileConverter_FileConverter_##name

static int isNative(const char *ext)
{
	return strcasecmp(ext, ".edc") == 0 || strcasecmp(ext, ".fig") == 0;
}

JNIEXPORT jint JNICALL Java_com_ti_eps_fileConverter_FileConverter_CATInitialize
	(JNIEnv *env, jclass cls, jstring converterLocation)
{
	return FC(CAT_INITIALIZE_SUCCESS);
}

JNIEXPORT jint JNICALL Java_com_ti_eps_fileConverter_FileConverter_CATQueryOne
	(JNIEnv *env, jclass cls, jstring ext, jint extType)
{
	const char *e = (*env)->GetStringUTFChars(env, ext, NULL);
	int result = (extType == FC(NATIVE_TO_DEVICE_SUPPORTED) && isNative(e)) ? FC(CAT_QUERY_ONE_SUCCESS) : FC(CAT_QUERY_ONE_FAIL);
	(*env)->ReleaseStringUTFChars(env, ext, e);
	return result;
}

static int convert(const char *in, const char *out, const char *inExt, const char *outExt)
{
	char buf[8192];
	size_t n;
	int result = FC(CC_CONVERTFILES_SUCCESS);
	FILE *from, *to;

	if (!isNative(inExt))
		return FC(CC_CONVERTFILES_FORMAT_UNSUPPORTED);
	if (strcasecmp(outExt, ".tns") != 0)
		return FC(CC_CONVERTFILES_NO_TNS_FROMTO);
	if ((from = fopen(in, "rb")) == NULL)
		return FC(CC_CONVERTFILES_READFILE_ERROR);
	if ((to = fopen(out, "wb")) == NULL) {
		fclose(from);
		return FC(CC_CONVERTFILES_WRITEFILE_ERROR);
	}
	while ((n = fread(buf, 1, sizeof buf, from)) > 0)
		if (fwrite(buf, 1, n, to) != n) {
			result = FC(CC_CONVERTFILES_WRITEFILE_ERROR);
			break;
		}
	if (ferror(from))
		result = FC(CC_CONVERTFILES_READFILE_ERROR);
	fclose(from);
	if (fclose(to) != 0)
		result = FC(CC_CONVERTFILES_WRITEFILE_ERROR);
	return result;
}

JNIEXPORT jint JNICALL Java_com_ti_eps_fileConverter_FileConverter_CCConvertFile
	(JNIEnv *env, jclass cls, jstring fileNameIn, jstring fileNameOut, jstring inExtension, jstring outExtension)
{
	const char *in = (*env)->GetStringUTFChars(env, fileNameIn, NULL);
	const char *out = (*env)->GetStringUTFChars(env, fileNameOut, NULL);
	const char *inExt = (*env)->GetStringUTFChars(env, inExtension, NULL);
	const char *outExt = (*env)->GetStringUTFChars(env, outExtension, NULL);
	int result = convert(in, out, inExt, outExt);
	(*env)->ReleaseStringUTFChars(env, fileNameIn, in);
	(*env)->ReleaseStringUTFChars(env, fileNameOut, out);
	(*env)->ReleaseStringUTFChars(env, inExtension, inExt);
	(*env)->ReleaseStringUTFChars(env, outExtension, outExt);
	return result;
}
