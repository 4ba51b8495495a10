/*
 * Stand-in for the maker's native engine library libscxplat (the sky engine behind the
 * com.welratec.starchart.xplat classes). It draws nothing. It keeps the state the Java side reads
 * back: load jobs, the app state, app data, a table of the nine planets, a camera, the time-shift
 * mode and the last voice phrase. Messages go to Java's System.out, so they come out in order with
 * the app's own output and a test can read them.
 */
#include <jni.h>
#include <ctype.h>
#include <math.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

#define PI 3.14159265358979323846
#define KM_PER_AU 149597870.7
#define UNIX_TIME_J2000 946728000.0

/* App states, as AppStateInterface.AppState orders them. */
enum { STATE_HOME, STATE_FLYING, STATE_EXPLORE3D, STATE_TOURMODE, STATE_LOCATION_MENU };

/* Command codes of CommandInterface.CallCommand / CallCommandWithBodyHash. */
enum { CMD_ZOOM_IN, CMD_ZOOM_OUT, CMD_ZOOM_AUTO, CMD_FLY_TO, CMD_GO_HOME, CMD_VOICE,
       CMD_TIMESHIFT_ON, CMD_TIMESHIFT_OFF };

/* App data: indexed by AppDataNativeInterface.AppDataElementEnum ordinals. 0..6 are purchases,
 * 7..18 display settings, 19 ARMode_Setting, 20 NightMode_Setting, 21/22 the manual location. */
#define APPDATA_COUNT 64
#define APPDATA_FIRST_SETTING 7
#define APPDATA_LAST_SETTING 18
#define APPDATA_ARMODE 19

#define LOAD_JOB_COUNT 10

static const float kfHomeFov = 60.0f, kfExploreFov = 45.0f, kfMinFov = 0.0001f, kfMaxFov = 120.0f;
static const float kfPinchZoomRate = 0.01f;     /* per unit of InputProcessor's pinch scale */
static const float kfFlightStep = 1.0f / 90.0f; /* a flight lasts 90 frames */
static const double kdDaysPerFrame = 1.0 / (60.0 * 86400.0);

typedef struct {
	const char *pcName;
	int iType;                       /* 0 planet, 1 dwarf planet */
	float fAbsMag;                   /* V(1,0) */
	float fAxialTilt;                /* degrees */
	float fEqDiameter, fPolDiameter; /* km */
	float fGravity;                  /* m/s^2 */
	float fOrbitalPeriod;            /* days */
	float fRotationalPeriod;         /* hours, negative = retrograde */
	float fTempDay, fTempNight;      /* degrees C */
	int iSatellites;
	double dSemiMajorAxis;           /* AU, orbit taken as a circle in the ecliptic */
	double dLongitudeJ2000;          /* mean longitude at J2000, degrees */
	jlong lHash;
	double dSpin;                    /* radians, set by UpdateRotation */
} Planet;

static Planet gaPlanets[] = {
	{ "Mercury", 0, -0.60f,   0.03f,   4879,   4879, 3.7f,    88.0f,  1407.6f,  430, -180,   0,  0.387, 252.25 },
	{ "Venus",   0, -4.47f, 177.40f,  12104,  12104, 8.9f,   224.7f, -5832.5f,  464,  464,   0,  0.723, 181.98 },
	{ "Earth",   0, -3.86f,  23.44f,  12756,  12714, 9.8f,   365.2f,    23.9f,   57,  -89,   1,  1.000, 100.46 },
	{ "Mars",    0, -1.52f,  25.19f,   6792,   6752, 3.7f,   687.0f,    24.6f,   20, -153,   2,  1.524, 355.45 },
	{ "Jupiter", 0, -9.40f,   3.13f, 142984, 133708, 23.1f, 4331.0f,     9.9f, -108, -108,  95,  5.203,  34.40 },
	{ "Saturn",  0, -8.88f,  26.73f, 120536, 108728, 9.0f, 10747.0f,    10.7f, -139, -139, 146,  9.537,  49.94 },
	{ "Uranus",  0, -7.19f,  97.77f,  51118,  49946, 8.7f, 30589.0f,   -17.2f, -197, -197,  28, 19.191, 313.23 },
	{ "Neptune", 0, -6.87f,  28.32f,  49528,  48682, 11.0f, 59800.0f,   16.1f, -201, -201,  16, 30.069, 304.88 },
	{ "Pluto",   1, -1.00f, 122.53f,   2376,   2376, 0.7f, 90560.0f,  -153.3f, -223, -233,   5, 39.482, 238.93 },
};
#define PLANET_COUNT ((int)(sizeof gaPlanets / sizeof gaPlanets[0]))
#define EARTH 2

static struct {
	float fFov, fYaw, fPitch, fRoll; /* degrees */
	jlong lTarget;
	int bFlying;
	float fFlight;                   /* 0..1 along the flight */
} gxCamera;

static int giAppState;
static int giLoadJobsDone;
static int gbTapped;
static int gbTimeShift;
static double gdDays;                /* days since J2000 */
static jboolean gabAppData[APPDATA_COUNT];
static jfloat gafAppData[APPDATA_COUNT];
static char gacPhrase[256];
static int gbPhrasePending;

/* The IInputReceiver handed to onLaunch and its getters. */
static jobject gpxReceiver;
static jmethodID gxGetSwipeX, gxGetSwipeY, gxGetPinchScale, gxIsTouching, gxIsScreenTapped,
		gxClearTap, gxGetScreenWidth, gxGetAzimuth, gxGetAltitude, gxGetRoll;

static void Log(JNIEnv *env, const char *pcFormat, ...) {
	char acLine[512];
	va_list args;
	va_start(args, pcFormat);
	vsnprintf(acLine, sizeof acLine, pcFormat, args);
	va_end(args);
	jclass xSystem = (*env)->FindClass(env, "java/lang/System");
	jobject xOut = (*env)->GetStaticObjectField(env, xSystem,
			(*env)->GetStaticFieldID(env, xSystem, "out", "Ljava/io/PrintStream;"));
	jmethodID xPrintln = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, xOut),
			"println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, xOut, xPrintln, (*env)->NewStringUTF(env, acLine));
}

/* FNV-1a of the name: stable, non-zero and positive as a Java long. */
static jlong HashName(const char *pcName) {
	unsigned long long h = 14695981039346656037ULL;
	for (; *pcName; ++pcName) {
		h ^= (unsigned char)tolower((unsigned char)*pcName);
		h *= 1099511628211ULL;
	}
	h &= 0x7fffffffffffffffULL;
	return (jlong)(h ? h : 1);
}

static int FindPlanet(jlong lHash) {
	for (int i = 0; i < PLANET_COUNT; ++i) {
		if (gaPlanets[i].lHash == lHash) return i;
	}
	return -1;
}

static double OrbitAngle(int i) {
	double dDegrees = gaPlanets[i].dLongitudeJ2000 + 360.0 * gdDays / gaPlanets[i].fOrbitalPeriod;
	return fmod(dDegrees, 360.0) * PI / 180.0;
}

static void PlanetPosition(int i, double ad[3]) {
	double dAngle = OrbitAngle(i);
	ad[0] = gaPlanets[i].dSemiMajorAxis * cos(dAngle);
	ad[1] = gaPlanets[i].dSemiMajorAxis * sin(dAngle);
	ad[2] = 0.0;
}

/* Home looks out from Earth; the other states look from four radii beside the target. */
static void ObserverPosition(double ad[3]) {
	int i = FindPlanet(gxCamera.lTarget);
	if (giAppState == STATE_HOME || i < 0) {
		PlanetPosition(EARTH, ad);
		return;
	}
	PlanetPosition(i, ad);
	ad[0] += 2.0 * gaPlanets[i].fEqDiameter / KM_PER_AU;
}

/* Direction (yaw, pitch in degrees) and angular diameter (degrees) of a body from the observer;
 * returns 0 when the observer stands on the body. */
static int ViewOf(int i, float *pfYaw, float *pfPitch, float *pfAngle) {
	double adFrom[3], adTo[3];
	ObserverPosition(adFrom);
	PlanetPosition(i, adTo);
	double dx = adTo[0] - adFrom[0], dy = adTo[1] - adFrom[1], dz = adTo[2] - adFrom[2];
	double dKm = sqrt(dx * dx + dy * dy + dz * dz) * KM_PER_AU;
	double dRadius = gaPlanets[i].fEqDiameter / 2.0;
	if (dKm <= dRadius) return 0;
	*pfYaw = (float)(fmod(atan2(dy, dx) * 180.0 / PI + 360.0, 360.0));
	*pfPitch = (float)(atan2(dz, sqrt(dx * dx + dy * dy)) * 180.0 / PI);
	*pfAngle = (float)(2.0 * atan(dRadius / dKm) * 180.0 / PI);
	return 1;
}

static float ClampFov(float fFov) {
	return fFov < kfMinFov ? kfMinFov : (fFov > kfMaxFov ? kfMaxFov : fFov);
}

static void TurnCamera(float fYaw, float fPitch) {
	gxCamera.fYaw = fmodf(fmodf(fYaw, 360.0f) + 360.0f, 360.0f);
	gxCamera.fPitch = fPitch < -90.0f ? -90.0f : (fPitch > 90.0f ? 90.0f : fPitch);
}

static void ResetCamera(void) {
	gxCamera.fFov = kfHomeFov;
	gxCamera.fYaw = gxCamera.fPitch = gxCamera.fRoll = 0.0f;
	gxCamera.lTarget = 0;
	gxCamera.bFlying = 0;
	gxCamera.fFlight = 0.0f;
}

/* Points the camera at the body and scales the field of view; a factor of 0 zooms so the body
 * spans a quarter of the view. */
static void ZoomOnBody(JNIEnv *env, int i, float fFactor) {
	float fYaw, fPitch, fAngle;
	gxCamera.lTarget = gaPlanets[i].lHash;
	if (ViewOf(i, &fYaw, &fPitch, &fAngle)) {
		TurnCamera(fYaw, fPitch);
		gxCamera.fFov = ClampFov(fFactor > 0.0f ? gxCamera.fFov * fFactor : fAngle * 4.0f);
	} else if (fFactor > 0.0f) {
		gxCamera.fFov = ClampFov(gxCamera.fFov * fFactor);
	} else {
		gxCamera.fFov = kfHomeFov;
	}
	Log(env, "engine: zoom on %s, field of view %g", gaPlanets[i].pcName, gxCamera.fFov);
}

static void StartFlight(JNIEnv *env, int i) {
	float fYaw, fPitch, fAngle;
	if (ViewOf(i, &fYaw, &fPitch, &fAngle)) TurnCamera(fYaw, fPitch);
	giAppState = STATE_FLYING;
	gxCamera.lTarget = gaPlanets[i].lHash;
	gxCamera.bFlying = 1;
	gxCamera.fFlight = 0.0f;
	Log(env, "engine: flying to %s", gaPlanets[i].pcName);
}

static void EndFlight(JNIEnv *env) {
	int i = FindPlanet(gxCamera.lTarget);
	gxCamera.bFlying = 0;
	gxCamera.fFlight = 1.0f;
	gxCamera.fFov = kfExploreFov;
	giAppState = STATE_EXPLORE3D;
	Log(env, "engine: arrived at %s", i >= 0 ? gaPlanets[i].pcName : "?");
}

static void GoHome(JNIEnv *env) {
	giAppState = STATE_HOME;
	ResetCamera();
	Log(env, "engine: home");
}

static void StartVoiceControl(JNIEnv *env) {
	jclass xVoice = (*env)->FindClass(env, "com/welratec/starchart/xplat/VoiceInterface");
	if (xVoice == NULL) return; /* the pending NoClassDefFoundError reaches the caller */
	jmethodID xStart = (*env)->GetStaticMethodID(env, xVoice, "startRecognition", "()V");
	if (xStart != NULL) (*env)->CallStaticVoidMethod(env, xVoice, xStart);
}

static void DoCommand(JNIEnv *env, jint iCode, jlong lHash) {
	int i = FindPlanet(lHash);
	/* Without a body of the planet table (none, or a star), zoom in and out scale the view where
	 * it points. */
	if (i < 0 && (iCode == CMD_ZOOM_IN || iCode == CMD_ZOOM_OUT)) {
		gxCamera.fFov = ClampFov(gxCamera.fFov * (iCode == CMD_ZOOM_IN ? 0.5f : 2.0f));
		Log(env, "engine: zoom, field of view %g", gxCamera.fFov);
		return;
	}
	if (iCode <= CMD_FLY_TO && i < 0) {
		Log(env, "engine: command %d ignored, no body with hash %lld", (int)iCode, (long long)lHash);
		return;
	}
	switch (iCode) {
	case CMD_ZOOM_IN:  ZoomOnBody(env, i, 0.5f); break;
	case CMD_ZOOM_OUT: ZoomOnBody(env, i, 2.0f); break;
	case CMD_ZOOM_AUTO: ZoomOnBody(env, i, 0.0f); break;
	case CMD_FLY_TO:   StartFlight(env, i); break;
	case CMD_GO_HOME:  GoHome(env); break;
	case CMD_VOICE:    StartVoiceControl(env); break;
	case CMD_TIMESHIFT_ON:
	case CMD_TIMESHIFT_OFF:
		gbTimeShift = (iCode == CMD_TIMESHIFT_ON);
		Log(env, "engine: time-shift mode %s", gbTimeShift ? "on" : "off");
		break;
	default:
		Log(env, "engine: unknown command %d", (int)iCode);
	}
}

static void UpdateSpin(int i) {
	gaPlanets[i].dSpin = fmod(2.0 * PI * gdDays * 24.0 / gaPlanets[i].fRotationalPeriod, 2.0 * PI);
}

/* Row-major 3x3 rotation about z by dAngle, after a tilt about x by dTilt (radians). */
static jdoubleArray RotationArray(JNIEnv *env, double dTilt, double dAngle) {
	double c = cos(dAngle), s = sin(dAngle), ct = cos(dTilt), st = sin(dTilt);
	jdouble ad[9] = { c, -s, 0.0,  ct * s, ct * c, -st,  st * s, st * c, ct };
	jdoubleArray xArray = (*env)->NewDoubleArray(env, 9);
	(*env)->SetDoubleArrayRegion(env, xArray, 0, 9, ad);
	return xArray;
}

static int ContainsWord(const char *pcPhrase, const char *pcWord) {
	return strstr(pcPhrase, pcWord) != NULL;
}

/* A phrase naming a planet flies there with "fly", "go" or "take", else zooms onto it. */
static void ActOnPhrase(JNIEnv *env) {
	char acLower[256], acName[16];
	int i;
	for (i = 0; gacPhrase[i] && i < 255; ++i) acLower[i] = (char)tolower((unsigned char)gacPhrase[i]);
	acLower[i] = '\0';
	for (i = 0; i < PLANET_COUNT; ++i) {
		int c;
		for (c = 0; gaPlanets[i].pcName[c]; ++c) acName[c] = (char)tolower((unsigned char)gaPlanets[i].pcName[c]);
		acName[c] = '\0';
		if (ContainsWord(acLower, acName)) break;
	}
	if (i == PLANET_COUNT) {
		Log(env, "engine: no body named in \"%s\"", gacPhrase);
	} else if (ContainsWord(acLower, "fly") || ContainsWord(acLower, "go") || ContainsWord(acLower, "take")) {
		StartFlight(env, i);
	} else {
		ZoomOnBody(env, i, 0.0f);
	}
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	for (int i = 0; i < PLANET_COUNT; ++i) gaPlanets[i].lHash = HashName(gaPlanets[i].pcName);
	for (int i = APPDATA_FIRST_SETTING; i <= APPDATA_LAST_SETTING; ++i) gabAppData[i] = JNI_TRUE;
	gdDays = ((double)time(NULL) - UNIX_TIME_J2000) / 86400.0;
	for (int i = 0; i < PLANET_COUNT; ++i) UpdateSpin(i);
	ResetCamera();
	giLoadJobsDone = LOAD_JOB_COUNT; /* nothing to load before a launch */
	return JNI_VERSION_1_6;
}

/* ---- StarChartXPlat ---- */

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_StarChartXPlat_onLaunch(JNIEnv *env, jclass c,
		jobject xInput, jobject xUI, jboolean bUseOpenGL20) {
	if (gpxReceiver != NULL) (*env)->DeleteGlobalRef(env, gpxReceiver);
	gpxReceiver = xInput != NULL ? (*env)->NewGlobalRef(env, xInput) : NULL;
	if (gpxReceiver != NULL) {
		jclass xClass = (*env)->GetObjectClass(env, xInput);
		gxGetSwipeX = (*env)->GetMethodID(env, xClass, "GetSwipeX", "()F");
		gxGetSwipeY = (*env)->GetMethodID(env, xClass, "GetSwipeY", "()F");
		gxGetPinchScale = (*env)->GetMethodID(env, xClass, "GetPinchScale", "()F");
		gxIsTouching = (*env)->GetMethodID(env, xClass, "IsTouching", "()Z");
		gxIsScreenTapped = (*env)->GetMethodID(env, xClass, "IsScreenTapped", "()Z");
		gxClearTap = (*env)->GetMethodID(env, xClass, "ClearTap", "()V");
		gxGetScreenWidth = (*env)->GetMethodID(env, xClass, "GetScreenWidth", "()F");
		gxGetAzimuth = (*env)->GetMethodID(env, xClass, "GetAzimuth", "()F");
		gxGetAltitude = (*env)->GetMethodID(env, xClass, "GetAltitude", "()F");
		gxGetRoll = (*env)->GetMethodID(env, xClass, "GetRoll", "()F");
	}
	giLoadJobsDone = 0;
	giAppState = STATE_HOME;
	gbTimeShift = 0;
	gbTapped = 0;
	ResetCamera();
	Log(env, "engine: launched, %d load jobs", LOAD_JOB_COUNT);
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_StarChartXPlat_shutdown(JNIEnv *env, jclass c) {
	if (gpxReceiver != NULL) (*env)->DeleteGlobalRef(env, gpxReceiver);
	gpxReceiver = NULL;
	Log(env, "engine: shut down");
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_StarChartXPlat_GetCameraVars(JNIEnv *env, jclass c,
		jobject xCamera) {
	jclass xClass = (*env)->GetObjectClass(env, xCamera);
	(*env)->SetFloatField(env, xCamera, (*env)->GetFieldID(env, xClass, "mfFieldOfView", "F"), gxCamera.fFov);
	(*env)->SetFloatField(env, xCamera, (*env)->GetFieldID(env, xClass, "mfYaw", "F"), gxCamera.fYaw);
	(*env)->SetFloatField(env, xCamera, (*env)->GetFieldID(env, xClass, "mfPitch", "F"), gxCamera.fPitch);
	(*env)->SetFloatField(env, xCamera, (*env)->GetFieldID(env, xClass, "mfRoll", "F"), gxCamera.fRoll);
	(*env)->SetLongField(env, xCamera, (*env)->GetFieldID(env, xClass, "mlTargetHash", "J"), gxCamera.lTarget);
	(*env)->SetBooleanField(env, xCamera, (*env)->GetFieldID(env, xClass, "mbFlying", "Z"),
			(jboolean)gxCamera.bFlying);
}

JNIEXPORT jboolean JNICALL Java_com_welratec_starchart_xplat_StarChartXPlat_GetTapped(JNIEnv *env, jclass c) {
	return (jboolean)gbTapped;
}

/* A swipe turns the camera by its length in screen widths times the field of view; a pinch
 * zooms while the fingers are down; AR mode at home points the camera where the device points. */
JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_StarChartXPlat_ProcessInputs(JNIEnv *env, jclass c) {
	if (gpxReceiver == NULL) return;
	jobject r = gpxReceiver;
	float fWidth = (*env)->CallFloatMethod(env, r, gxGetScreenWidth);
	float fSwipeX = (*env)->CallFloatMethod(env, r, gxGetSwipeX);
	float fSwipeY = (*env)->CallFloatMethod(env, r, gxGetSwipeY);
	if ((*env)->ExceptionCheck(env)) return; /* a getter threw: it reaches the caller */
	if (fWidth > 0.0f && (fSwipeX != 0.0f || fSwipeY != 0.0f)) {
		float fDegreesPerPixel = gxCamera.fFov / fWidth;
		TurnCamera(gxCamera.fYaw + fSwipeX * fDegreesPerPixel, gxCamera.fPitch - fSwipeY * fDegreesPerPixel);
	}
	if ((*env)->CallBooleanMethod(env, r, gxIsTouching)) {
		float fPinch = (*env)->CallFloatMethod(env, r, gxGetPinchScale);
		gxCamera.fFov = ClampFov(gxCamera.fFov * expf(-fPinch * kfPinchZoomRate));
	}
	gbTapped = (*env)->CallBooleanMethod(env, r, gxIsScreenTapped);
	if (gbTapped) (*env)->CallVoidMethod(env, r, gxClearTap);
	if (gabAppData[APPDATA_ARMODE] && giAppState == STATE_HOME) {
		TurnCamera((*env)->CallFloatMethod(env, r, gxGetAzimuth), (*env)->CallFloatMethod(env, r, gxGetAltitude));
		gxCamera.fRoll = (*env)->CallFloatMethod(env, r, gxGetRoll);
	}
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_StarChartXPlat_DoNextLoadJob(JNIEnv *env, jclass c) {
	if (giLoadJobsDone < LOAD_JOB_COUNT) ++giLoadJobsDone;
}

JNIEXPORT jboolean JNICALL Java_com_welratec_starchart_xplat_StarChartXPlat_IsLoading(JNIEnv *env, jclass c) {
	return giLoadJobsDone < LOAD_JOB_COUNT;
}

JNIEXPORT jfloat JNICALL Java_com_welratec_starchart_xplat_StarChartXPlat_GetLoadingProgress(JNIEnv *env, jclass c) {
	return (jfloat)giLoadJobsDone / LOAD_JOB_COUNT;
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_StarChartXPlat_OnFinishedLoading(JNIEnv *env, jclass c) {
	Log(env, "engine: loading finished, %d of %d jobs", giLoadJobsDone, LOAD_JOB_COUNT);
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_StarChartXPlat_update(JNIEnv *env, jclass c) {
	gdDays += kdDaysPerFrame;
	for (int i = 0; i < PLANET_COUNT; ++i) UpdateSpin(i);
	if (gxCamera.bFlying) {
		gxCamera.fFlight += kfFlightStep;
		if (gxCamera.fFlight >= 1.0f) EndFlight(env);
	}
}

/* ---- AppStateInterface ---- */

JNIEXPORT jint JNICALL Java_com_welratec_starchart_xplat_AppStateInterface_GetCppAppState(JNIEnv *env, jclass c) {
	return giAppState;
}

/* Home goes home; Flying starts a flight to the body (arriving at once when forced); the other
 * states take the body, if one is given, as the camera's target, and Explore3D and TourMode view
 * it from close. */
JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_AppStateInterface_SetCppAppState(JNIEnv *env, jclass c,
		jint iState, jlong lHash, jboolean bForceInstantLoad) {
	int i = FindPlanet(lHash);
	if (iState == STATE_HOME) {
		GoHome(env);
	} else if (iState == STATE_FLYING) {
		if (i < 0) {
			Log(env, "engine: no body with hash %lld to fly to", (long long)lHash);
			return;
		}
		StartFlight(env, i);
		if (bForceInstantLoad) EndFlight(env);
	} else if (iState > STATE_FLYING && iState <= STATE_LOCATION_MENU) {
		giAppState = iState;
		gxCamera.bFlying = 0;
		if (i >= 0) gxCamera.lTarget = lHash;
		if (iState != STATE_LOCATION_MENU) gxCamera.fFov = kfExploreFov;
		Log(env, "engine: app state %d", (int)iState);
	} else {
		Log(env, "engine: unknown app state %d", (int)iState);
	}
}

/* ---- AppDataNativeInterface ---- */

JNIEXPORT jboolean JNICALL Java_com_welratec_starchart_xplat_AppDataNativeInterface_GetCppAppDataBool(JNIEnv *env,
		jclass c, jint i) {
	return i >= 0 && i < APPDATA_COUNT ? gabAppData[i] : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_AppDataNativeInterface_SetCppAppDataBool(JNIEnv *env,
		jclass c, jint i, jboolean bValue) {
	if (i >= 0 && i < APPDATA_COUNT) gabAppData[i] = bValue ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jfloat JNICALL Java_com_welratec_starchart_xplat_AppDataNativeInterface_GetCppAppDataFloat(JNIEnv *env,
		jclass c, jint i) {
	return i >= 0 && i < APPDATA_COUNT ? gafAppData[i] : 0.0f;
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_AppDataNativeInterface_SetCppAppDataFloat(JNIEnv *env,
		jclass c, jint i, jfloat fValue) {
	if (i >= 0 && i < APPDATA_COUNT) gafAppData[i] = fValue;
}

/* ---- CommandInterface ---- */

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_CommandInterface_CallCommand(JNIEnv *env, jclass c,
		jint iCode) {
	DoCommand(env, iCode, 0);
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_CommandInterface_CallCommandWithBodyHash(JNIEnv *env,
		jclass c, jint iCode, jlong lHash) {
	DoCommand(env, iCode, lHash);
}

/* ---- PlanetInterface: unknown hashes give 0, null or an identity rotation ---- */

#define PLANET_GETTER(jtype, name, expr) \
	JNIEXPORT jtype JNICALL Java_com_welratec_starchart_xplat_PlanetInterface_##name(JNIEnv *env, jclass c, \
			jlong lHash) { \
		int i = FindPlanet(lHash); \
		return i < 0 ? 0 : (jtype)(expr); \
	}

PLANET_GETTER(jint, GetPlanetType, gaPlanets[i].iType)
PLANET_GETTER(jfloat, GetAbsMag, gaPlanets[i].fAbsMag)
PLANET_GETTER(jfloat, GetAxialTilt, gaPlanets[i].fAxialTilt)
PLANET_GETTER(jfloat, GetEqDiameter, gaPlanets[i].fEqDiameter)
PLANET_GETTER(jfloat, GetPolDiameter, gaPlanets[i].fPolDiameter)
PLANET_GETTER(jfloat, GetSurfaceGravity, gaPlanets[i].fGravity)
PLANET_GETTER(jfloat, GetOrbitalPeriod, gaPlanets[i].fOrbitalPeriod)
PLANET_GETTER(jfloat, GetRotationalPeriod, gaPlanets[i].fRotationalPeriod)
PLANET_GETTER(jfloat, GetTemperatureDay, gaPlanets[i].fTempDay)
PLANET_GETTER(jfloat, GetTemperatureNight, gaPlanets[i].fTempNight)
PLANET_GETTER(jint, GetSatelliteCount, gaPlanets[i].iSatellites)

JNIEXPORT jint JNICALL Java_com_welratec_starchart_xplat_PlanetInterface_GetCount(JNIEnv *env, jclass c) {
	return PLANET_COUNT;
}

JNIEXPORT jlong JNICALL Java_com_welratec_starchart_xplat_PlanetInterface_GetHash(JNIEnv *env, jclass c, jint n) {
	return n >= 0 && n < PLANET_COUNT ? gaPlanets[n].lHash : 0;
}

JNIEXPORT jstring JNICALL Java_com_welratec_starchart_xplat_PlanetInterface_GetName(JNIEnv *env, jclass c,
		jlong lHash) {
	int i = FindPlanet(lHash);
	return i < 0 ? NULL : (*env)->NewStringUTF(env, gaPlanets[i].pcName);
}

/* Angular size from the observer over the field of view, times the screen width; a body the
 * observer stands on fills the screen. */
JNIEXPORT jfloat JNICALL Java_com_welratec_starchart_xplat_PlanetInterface_GetPixelWidth(JNIEnv *env, jclass c,
		jlong lHash) {
	int i = FindPlanet(lHash);
	float fYaw, fPitch, fAngle, fWidth = 0.0f;
	if (i < 0) return 0.0f;
	if (gpxReceiver != NULL) fWidth = (*env)->CallFloatMethod(env, gpxReceiver, gxGetScreenWidth);
	return ViewOf(i, &fYaw, &fPitch, &fAngle) ? fAngle / gxCamera.fFov * fWidth : fWidth;
}

/* Heliocentric ecliptic position in AU. */
JNIEXPORT jdoubleArray JNICALL Java_com_welratec_starchart_xplat_PlanetInterface_GetPosition(JNIEnv *env,
		jclass c, jlong lHash) {
	int i = FindPlanet(lHash);
	jdouble ad[3] = { 0.0, 0.0, 0.0 };
	if (i >= 0) PlanetPosition(i, ad);
	jdoubleArray xArray = (*env)->NewDoubleArray(env, 3);
	(*env)->SetDoubleArrayRegion(env, xArray, 0, 3, ad);
	return xArray;
}

/* The body's spin about its axis, tilted by its obliquity. */
JNIEXPORT jdoubleArray JNICALL Java_com_welratec_starchart_xplat_PlanetInterface_GetPivotRotation(JNIEnv *env,
		jclass c, jlong lHash) {
	int i = FindPlanet(lHash);
	return i < 0 ? RotationArray(env, 0.0, 0.0)
			: RotationArray(env, gaPlanets[i].fAxialTilt * PI / 180.0, gaPlanets[i].dSpin);
}

/* The system's barycentre turned by its orbital longitude about the ecliptic pole. */
JNIEXPORT jdoubleArray JNICALL Java_com_welratec_starchart_xplat_PlanetInterface_GetBaryCenterRotation(
		JNIEnv *env, jclass c, jlong lHash) {
	int i = FindPlanet(lHash);
	return RotationArray(env, 0.0, i < 0 ? 0.0 : OrbitAngle(i));
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_PlanetInterface_UpdateRotation(JNIEnv *env, jclass c,
		jlong lHash) {
	int i = FindPlanet(lHash);
	if (i >= 0) UpdateSpin(i);
}

/* ---- VoiceInterface ---- */

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_VoiceInterface_nativeInitialise(JNIEnv *env, jclass c) {
	gacPhrase[0] = '\0';
	gbPhrasePending = 0;
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_VoiceInterface_nativeShutdown(JNIEnv *env, jclass c) {
	gbPhrasePending = 0;
}

/* The phrase given since the last frame is acted on here, on the frame's thread. */
JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_VoiceInterface_nativeUpdate(JNIEnv *env, jclass c) {
	if (gbPhrasePending) {
		gbPhrasePending = 0;
		ActOnPhrase(env);
	}
}

JNIEXPORT void JNICALL Java_com_welratec_starchart_xplat_VoiceInterface_nativeGiveWords(JNIEnv *env, jclass c,
		jstring xWords) {
	if (xWords == NULL) return;
	const char *pcWords = (*env)->GetStringUTFChars(env, xWords, NULL);
	snprintf(gacPhrase, sizeof gacPhrase, "%s", pcWords);
	(*env)->ReleaseStringUTFChars(env, xWords, pcWords);
	gbPhrasePending = 1;
	Log(env, "engine: voice phrase \"%s\"", gacPhrase);
}
