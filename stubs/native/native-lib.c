/*
 * Stand-in for the device maker's fitting engine libnative-lib (not available): the JNI side of
 * com.jalritro.fitting.FittingPara.nativeGetFittingPara(float[]).
 *
 * Input: the six hearing levels (dB HL) at 250, 500, 1000, 2000, 4000 and 6000 Hz.
 * Rule: eight channels at 250, 500, 1000, 1500, 2000, 3000, 4000 and 6000 Hz; each channel's
 * hearing level is interpolated on a log-frequency scale and its gain is half of it (half-gain
 * rule). Output: a FittingResult with gainData = the eight gains and figData = 152 bytes:
 * a 24-byte header, then eight 16-byte channel records whose bytes 0-1 are the level code
 * (const_db of FittingPara at the gain in dB) and bytes 2-3 the output-limit code (const_mp0 at
 * half the channel's hearing level), both big-endian.
 * Build: gcc -shared -fPIC -O2 -Wall -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o target/jni/libnative-lib.so stubs/native/native-lib.c
 */
#include <jni.h>
#include <string.h>

#define BANDS 6
#define CHANNELS 8
#define HEADER 24
#define RECORD 16
#define FIG_SIZE (HEADER + CHANNELS * RECORD)

/* The code tables of FittingPara: index = dB. */
static const int DB_CODES[] = {
    48316, 48232, 48150, 48317, 48361, 48151, 48195, 15592,
    15510, 15426, 15401, 15511, 15555, 64552, 64630, 64706,
    64681, 64631, 64515, 31912, 31990, 31746, 31833, 31991,
    31875, 40024, 40182, 40066, 40025, 39991, 40067, 7384,
    7222, 7266, 7385, 7351, 7267, 56344, 56502, 56546,
    56345, 56399, 56547, 23704, 23630, 23586, 23705, 23759,
    23587, 44184, 44238, 44066, 44153, 44239, 44195, 11384,
    11278, 11426, 11513, 11279, 11347, 60664, 60558, 60498,
    60473, 60559, 60627, 27704, 27758, 27858, 27833, 27759,
    27667, 36024, 35950, 35858, 36025, 36079, 35859, 3140,
    3310, 3218, 3141, 3119, 3219, 52420, 52270, 52338,
    52421, 52399, 52339
};
static const int MPO_CODES[] = {
    52339, 19460, 19630, 19698, 19461, 19551, 19699, 46084,
    46174, 46322, 46213, 46175, 46131, 13444, 13534, 13362,
    13413, 13535, 13491, 62564, 62494, 62642, 62693, 62495,
    62539, 29924, 29854, 29770, 29733, 29855, 29899, 37924,
    38046, 38090, 37925, 38015, 38091, 5284, 5246, 5130,
    5285, 5375, 5131, 54356, 54526, 54410, 54357, 54335,
    54411, 21716, 21566
};
#define DB_COUNT ((int) (sizeof(DB_CODES) / sizeof(DB_CODES[0])))
#define MPO_COUNT ((int) (sizeof(MPO_CODES) / sizeof(MPO_CODES[0])))

/*
 * Channel centres 250, 500, 1000, 1500, 2000, 3000, 4000, 6000 Hz as (lower band, weight of the
 * upper band) over the bands 250, 500, 1000, 2000, 4000, 6000 Hz; 0.585 = log2(1.5) puts 1500 Hz
 * between 1000 and 2000 Hz, and 3000 Hz between 2000 and 4000 Hz, on a log-frequency scale.
 */
static const int CHANNEL_BAND[CHANNELS] = {0, 1, 2, 2, 3, 3, 4, 5};
static const float CHANNEL_WEIGHT[CHANNELS] = {0, 0, 0, 0.585f, 0, 0.585f, 0, 0};
static const unsigned char HEAD[8] = {0xbc, 0xbc, 0xc8, 0x5a, 0xbc, 0xbc, 0x1c, 0xf4};
static const unsigned char RECORD_FILL[12] = {0x8c, 0x12, 0x43, 0xbf, 0x9c, 0x83, 0xbc, 0xbc,
                                              0xff, 0xff, 0xff, 0xff};

/* Hearing level of channel c, interpolated between its two bands. */
static float level_at(const float *hl, int c)
{
    int band = CHANNEL_BAND[c];
    float weight = CHANNEL_WEIGHT[c];
    return weight == 0 ? hl[band] : hl[band] + weight * (hl[band + 1] - hl[band]);
}

static int to_index(float value, int count)
{
    if (value <= 0) {
        return 0;
    }
    int index = (int) (value + 0.5f);
    return index >= count ? count - 1 : index;
}

static void put_code(unsigned char *at, int code)
{
    at[0] = (unsigned char) ((code >> 8) & 0xff);
    at[1] = (unsigned char) (code & 0xff);
}

JNIEXPORT jobject JNICALL
Java_com_jalritro_fitting_FittingPara_nativeGetFittingPara(JNIEnv *env, jclass clazz, jfloatArray levels)
{
    float hl[BANDS];
    float gains[CHANNELS];
    unsigned char fig[FIG_SIZE];

    (*env)->GetFloatArrayRegion(env, levels, 0, BANDS, hl);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }

    memset(fig, 0, sizeof(fig));
    memcpy(fig, HEAD, sizeof(HEAD));
    for (int c = 0; c < CHANNELS; c++) {
        float level = level_at(hl, c);
        unsigned char *record = fig + HEADER + c * RECORD;
        gains[c] = level / 2.0f;
        put_code(record, DB_CODES[to_index(gains[c], DB_COUNT)]);
        put_code(record + 2, MPO_CODES[to_index(level / 2.0f, MPO_COUNT)]);
        memcpy(record + 4, RECORD_FILL, sizeof(RECORD_FILL));
    }

    jclass resultClass = (*env)->FindClass(env, "com/jalritro/fitting/FittingResult");
    if (resultClass == NULL) {
        return NULL;
    }
    jmethodID init = (*env)->GetMethodID(env, resultClass, "<init>", "()V");
    jfieldID figField = (*env)->GetFieldID(env, resultClass, "figData", "[B");
    jfieldID gainField = (*env)->GetFieldID(env, resultClass, "gainData", "[F");
    if (init == NULL || figField == NULL || gainField == NULL) {
        return NULL;
    }
    jobject result = (*env)->NewObject(env, resultClass, init);
    jbyteArray figArray = (*env)->NewByteArray(env, FIG_SIZE);
    jfloatArray gainArray = (*env)->NewFloatArray(env, CHANNELS);
    if (result == NULL || figArray == NULL || gainArray == NULL) {
        return NULL;
    }
    (*env)->SetByteArrayRegion(env, figArray, 0, FIG_SIZE, (const jbyte *) fig);
    (*env)->SetFloatArrayRegion(env, gainArray, 0, CHANNELS, gains);
    (*env)->SetObjectField(env, result, figField, figArray);
    (*env)->SetObjectField(env, result, gainField, gainArray);
    return result;
}
