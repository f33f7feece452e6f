/*
 * Renders an OpenGL live-wallpaper scene of a swaying, floating lantern in front of a chosen
 * background, driven frame by frame from onDrawFrame. The first frame only builds the scene graph
 * and pivots. Every later frame reads shared preferences through applyPreferences, which reloads
 * the word texture, lantern and background only when a stored value differs from the cached field.
 * It then updates lamp color, camera sway, wind rotation and float height before drawing. Touch
 * offsets and orientation-sensor roll feed the shared sway and tiltAngle fields, and
 * onSurfaceChanged must create frameBuffer before the first lantern load, since LanternSprite is
 * built with it.
 */
package com.ralnonor.lwp.lucky_paper_lantern_free;

import a.a.a.a.n;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.a.a.ac;
import com.a.a.ae;
import com.a.a.ag;
import com.a.a.ao;
import com.a.a.ap;
import com.a.a.aq;
import com.a.a.ar;
import com.a.a.at;
import com.a.a.ax;
import com.a.a.i;
import com.a.a.k;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Receives onSurfaceCreated, onSurfaceChanged and onDrawFrame, plus sensor readings through
 * SensorEventListener; all of these read and write the same instance fields.
 */
public class LanternWallpaperRenderer implements n, SensorEventListener
 {
	private static LanternWallpaperRenderer instance = null;

	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private Resources resources;
	private SensorManager sensorManager;
	private Sensor accelerometer; 
	/**
	 * Starting at -1 makes the first applyPreferences call see a change for any stored index of 0
	 * or more, so each resource is loaded once.
	 */
	private int writingType = -1, lanternType = -1, backgroundType = -1, viewSpeed = -1, lampColor = -1;
	private Random random = new Random();
	private boolean rotating = true;
	private k frameBuffer = null;
	/**
	 * degreesToRadians is 2π/360, about 0.017453; 15 degrees times it gives about 0.2618.
	 */
	private float tiltAngle, pi = (float)Math.PI, degreesToRadians = (2 * pi) / 360;
	
	/**
	 * Passed to the camera according to the current orientation in updateCamera.
	 */
	private float portraitDistance = 0.8f, landscapeDistance = 1.4f;
	/**
	 * One-element arrays because Smoother.step works on float arrays; windPhase holds the wind
	 * target and heightPhase the float target.
	 */
	private float[] windPhase = {1f}, heightPhase = {1f};
	/**
	 * swayPhase moves between about 0 and 1 in updateSway; sway is the target handed to
	 * swaySmoother in updateCamera.
	 */
	private float sway, swayPhase = 0.5f;
	/**
	 * orientation starts at 0, so the first updateCamera call treats a portrait or landscape
	 * configuration as a change and sets surfaceRecreated.
	 */
	private int orientation, surfaceWidth, surfaceHeight;
	/**
	 * Rebuilt by every loadLantern call.
	 */
	private LanternSprite lantern;
	
	// preferences
	private boolean randomWriting = false, randomColor = false, useAccel;
	// Set by onSensorChanged; updateCamera shifts a landscape reading once and clears it.
	private boolean newTiltReading;
	
	// scene
	private ap clearColor = new ap(0, 0, 0);
	private ap baseColor = new ap(230, 170, 150);
	private at textureCache = at.a();
	private ax scene = null;
	private com.a.a.f camera = null;
	private ag background = null, lampModel = null, lampPivot = null, wordModel = null;
	private ag[] sublayerModels = null;
	private ag yawPivot = null, rootPivot = null, cameraPivot = null;
	private ar backgroundTexture = null, lampTexture = null, wordTexture = null, sublayerTexture = null, glowTexture = null;
	private GL10 gl;
	
	// smoothers
	private Smoother windSmoother = new Smoother(new float[1]);
	private Smoother swaySmoother = new Smoother(new float[1]);
	private Smoother floatSmoother = new Smoother(new float[1]);
	/**
	 * Created on the first updateLampColors call.
	 */
	private Smoother colorSmoother = null;
	/**
	 * touchActive true makes updateCamera run updateSway each frame; surfaceRecreated carries an
	 * orientation change from updateCamera to onSurfaceChanged.
	 */
	private boolean swayDirection = true, touchActive = false, surfaceRecreated = false;

	/**
	 * Only looks up services and sets static fields of i; the sensor is registered later, when the
	 * useAccel preference turns on.
	 */
	public LanternWallpaperRenderer(Context context) {
		this.context = context;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		this.preferencesEditor = preferences.edit();
		this.resources = this.context.getResources();
		this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
		this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		i.y = 0.001f;
		i.D = true;
		i.u = 1000;
		i.m = 0;
	}

	/**
	 * Color.red, green and blue each take one byte of the packed int and ignore alpha, so 0xFF4A03
	 * and 0xFFFF4A03 both give 255, 74, 3.
	 */
	private ap colorFromRgb(int rgb) {
		int r = Color.red(rgb);
		int g = Color.green(rgb);
		int b = Color.blue(rgb);
		return new ap(r, g, b);
	}

	/**
	 * Picks an index in [0, length) of wordValues and stores it as writingType; nothing is loaded
	 * here, because the next applyPreferences call sees the changed value and calls
	 * loadWordTexture.
	 */
	private void randomizeWritingType() {
		TypedArray wordValues = resources.obtainTypedArray(R.array.wordValues);
		int randomWriting = random.nextInt(wordValues.length());
		preferencesEditor.putInt("writingType", randomWriting);
		preferencesEditor.commit();
	}
  
	/**
	 * The default viewSpeed of 50 gives a smoother speed of 0.025; a viewSpeed of 0 gives 0.
	 */
	private void updateViewSpeed() {
		float speed = viewSpeed * 0.0005f;
		swaySmoother.setSpeed(speed);
		swaySmoother.setDamping(0.8f);
	}
  
	/**
	 * Maps the selected backgroundValues string to a background texture, a sublayer texture and
	 * sublayer models, then re-registers the textures under fixed ids so the id strings given to
	 * background.b and each sublayer's b stay the same across changes. It ends with
	 * updateLampColors, which reads lampModel and lantern, so loadLantern must have run first;
	 * applyPreferences keeps that order by checking lanternType before backgroundType.
	 */
	private void loadBackground() {
		// Load resources
		TypedArray backgroundSettings = resources.obtainTypedArray(R.array.backgroundValues);
		// Load the selected background type.
		String backgroundType = backgroundSettings.getString(this.backgroundType);
		
		// detach sublayer models
		if (sublayerModels != null) 
			for (int i = 0; i < sublayerModels.length; i++)
				scene.a(sublayerModels[i]);
		
		// Six names are handled; a name matching none leaves the previous textures and
		// sublayerModels in place.
		if (backgroundType.equals("villageStreet")) {
			backgroundTexture = new ar(resources.openRawResource(R.raw.tex_village_street_background), true);
			sublayerTexture = new ar(resources.openRawResource(R.raw.tex_village_street_sublayer), true);
			sublayerModels = ac.a(resources.openRawResource(R.raw.obj_village_street_sublayer), 1);
		} else if (backgroundType.equals("bambooForest")) {
			backgroundTexture = new ar(resources.openRawResource(R.raw.tex_bamboo_forest_background), true);
			sublayerTexture = new ar(resources.openRawResource(R.raw.tex_bamboo_forest_sublayer), true);
			sublayerModels = ac.a(resources.openRawResource(R.raw.obj_bamboo_forest_sublayer), 1);
		} else if (backgroundType.equals("characters")) {
			backgroundTexture = new ar(resources.openRawResource(R.raw.tex_characters_background), true);
			sublayerTexture = new ar(resources.openRawResource(R.raw.tex_characters_sublayer), true);
			sublayerModels = ac.a(resources.openRawResource(R.raw.obj_bamboo_forest_sublayer), 1);
		} else if (backgroundType.equals("floatingLamps")) {
			backgroundTexture = new ar(resources.openRawResource(R.raw.tex_floating_lamps_background), true);
			sublayerTexture = new ar(resources.openRawResource(R.raw.tex_floating_lamps_sublayer), true);
			sublayerModels = ac.a(resources.openRawResource(R.raw.obj_bamboo_forest_sublayer), 1);
		} else if (backgroundType.equals("solidBlack")) {
			backgroundTexture = new ar(resources.openRawResource(R.raw.tex_black_background), true);
			sublayerTexture = new ar(resources.openRawResource(R.raw.tex_black_background), true);
			// Solid colors use a single model from ao.a(1, 0) rather than a loaded sublayer mesh.
			sublayerModels = new ag[]{ao.a(1, 0)};
		} else if (backgroundType.equals("solidWhite")) {
			backgroundTexture = new ar(resources.openRawResource(R.raw.tex_white_background), true);
			sublayerTexture = new ar(resources.openRawResource(R.raw.tex_white_background), true);
			sublayerModels = new ag[]{ao.a(1, 0)};
		}
		// overwrite is true, so a cached entry under the same id is replaced by the new texture.
		putTexture("sublayer_tex", sublayerTexture, true);
		putTexture("background_tex", backgroundTexture, true);
		background.b("background_tex");
		
		// attach new sublayer models
		for (int i = 0; i < sublayerModels.length; i++) {
			// Each new model gets the sublayer id and is added to the scene; updateLampColors
			// tints these models on every frame.
			sublayerModels[i].b("sublayer_tex");
			sublayerModels[i].a(1);
			sublayerModels[i].b(1000);
			scene.b(sublayerModels[i]);
		}
		
		// update lamp color
		updateLampColors();
	}
  
	/**
	 * On the first applyPreferences pass this runs twice: once for the writingType change, before
	 * any lantern exists, and again at the end of loadLantern after wordModel has been replaced.
	 */
	private void loadWordTexture() {
		// Load resources
		TypedArray wordValues = resources.obtainTypedArray(R.array.wordValues);
		// Load the selected word type
		String wordType = wordValues.getString(writingType);
		
		// The placeholder lets the first call bind the texture before loadLantern has built the
		// real word model.
		if (wordModel == null)
			wordModel = ao.a(1, 0.1f);

		// A name matching none of these leaves wordTexture as it was, so the previous word stays
		// bound.
		if (wordType.equals("beautiful")) 
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_beautiful), true);
		else if (wordType.equals("beef"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_beef), true);
		else if (wordType.equals("blessThisCellPhone"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_bless_this_cell_phone), true);
		else if (wordType.equals("blessing"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_blessing), true);
		else if (wordType.equals("charity"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_charity), true);
		else if (wordType.equals("chicken"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_chicken), true);
		else if (wordType.equals("china"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_china), true);
		else if (wordType.equals("conquerFear"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_conquer_fear), true);
		else if (wordType.equals("courage"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_courage), true);
		else if (wordType.equals("dog"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_dog), true);
		else if (wordType.equals("doubleHappiness"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_double_happiness), true);  
		else if (wordType.equals("dragon"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_dragon), true);  
		else if (wordType.equals("dream"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_dream), true); 
		else if (wordType.equals("eternity"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_eternity), true);
		else if (wordType.equals("faith"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_faith), true);
		else if (wordType.equals("female"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_female), true);
		else if (wordType.equals("friendship"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_friendship), true);
		else if (wordType.equals("happy"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_happy), true); 
		else if (wordType.equals("harmony"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_harmony), true); 
		else if (wordType.equals("health"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_health), true); 
		else if (wordType.equals("hope"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_hope), true); 
		else if (wordType.equals("horse"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_horse), true); 
		else if (wordType.equals("japan"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_japan), true);   
		else if (wordType.equals("kindness"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_kindness), true);  
		else if (wordType.equals("knife"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_knife), true); 
		else if (wordType.equals("lambMeat"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_lamb_meat), true);  
		else if (wordType.equals("lantern"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_lantern), true); 
		else if (wordType.equals("laugh"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_laugh), true);
		else if (wordType.equals("love"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_love), true);  
		else if (wordType.equals("luck"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_luck), true);   
		else if (wordType.equals("male"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_male), true); 
		else if (wordType.equals("monkey"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_monkey), true); 
		else if (wordType.equals("ox"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_ox), true); 
		else if (wordType.equals("peaceLamp"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_peace_lamp), true);   
		else if (wordType.equals("perfect"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_perfect), true);
		else if (wordType.equals("pig"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_pig), true); 
		else if (wordType.equals("pork"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_pork), true); 
		else if (wordType.equals("power"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_power), true); 
		else if (wordType.equals("pure"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_pure), true); 
		else if (wordType.equals("rabbit"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_rabbit), true); 
		else if (wordType.equals("rat"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_rat), true); 
		else if (wordType.equals("restore"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_restore), true); 
		else if (wordType.equals("rooster"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_rooster), true); 
		else if (wordType.equals("snake"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_snake), true); 
		else if (wordType.equals("success"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_success), true); 
		else if (wordType.equals("sword"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_sword), true); 
		else if (wordType.equals("temple"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_temple), true); 
		else if (wordType.equals("thorLogo"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_thor_logo), true); 
		else if (wordType.equals("tiger"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_tiger), true); 
		else if (wordType.equals("tranquil"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_tranquil), true); 
		else if (wordType.equals("wealth"))
			wordTexture = new ar(resources.openRawResource(R.raw.tex_word_wealth), true); 
		
		// wordTexture stays null only until a name first matches.
		if (wordTexture != null) {
			wordTexture.c();
			putTexture("word_tex", wordTexture, true);
			wordModel.b("word_tex");
		}
	}
  
	/**
	 * Removes the old lamp and word models, loads the mesh pair and glow texture for the selected
	 * lanternValues entry, then adds both models back with the lamp offset opposite lampPivot.
	 */
	private void loadLantern() {
		// Load resources.
		TypedArray lanternValues = resources.obtainTypedArray(R.array.lanternValues);
		// Load the selected lantern type.
		String lanternType = lanternValues.getString(this.lanternType);

		// detach models
		if (lampModel != null) {
			// Both are removed together because every branch below replaces wordModel along with
			// lampModel.
			scene.a(lampModel);
			scene.a(wordModel);
		}
		
		// Seven lantern names; dragon and panda get a flat model from ao.a(1, 0) as wordModel
		// instead of a loaded word mesh.
		if (lanternType.equals("cylinder")) {
			lampTexture = new ar(resources.openRawResource(R.raw.tex_cylinder_lamp));
			lampModel = ac.a(resources.openRawResource(R.raw.obj_cylinder_lamp), 1)[0];
			wordModel = ac.a(resources.openRawResource(R.raw.obj_cylinder_word), 1)[0];
			glowTexture = new ar(resources.openRawResource(R.raw.tex_cylinder_glow), true);
		} else if (lanternType.equals("smallCylinder")) {
			lampTexture = new ar(resources.openRawResource(R.raw.tex_cylinder_small_lamp));
			lampModel = ac.a(resources.openRawResource(R.raw.obj_cylinder_small_lamp), 1)[0];
			wordModel = ac.a(resources.openRawResource(R.raw.obj_cylinder_small_word), 1)[0];
			glowTexture = new ar(resources.openRawResource(R.raw.tex_cylinder_small_glow), true);
		} else if (lanternType.equals("cube")) {
			lampTexture = new ar(resources.openRawResource(R.raw.tex_cube_lamp));
			lampModel = ac.a(resources.openRawResource(R.raw.obj_cube_lamp), 1)[0];
			wordModel = ac.a(resources.openRawResource(R.raw.obj_cube_word), 1)[0];
			glowTexture = new ar(resources.openRawResource(R.raw.tex_cube_glow), true);
		} else if (lanternType.equals("sphere")) {
			lampTexture = new ar(resources.openRawResource(R.raw.tex_sphere_lamp));
			lampModel = ac.a(resources.openRawResource(R.raw.obj_sphere_lamp), 1)[0];
			wordModel = ac.a(resources.openRawResource(R.raw.obj_sphere_word), 1)[0];
			glowTexture = new ar(resources.openRawResource(R.raw.tex_sphere_glow), true);
		} else if (lanternType.equals("dragon")) {
			lampTexture = new ar(resources.openRawResource(R.raw.tex_dragon_lamp));
			lampModel = ac.a(resources.openRawResource(R.raw.obj_dragon_lamp), 1)[0];
			lampModel.b(false);
			wordModel = ao.a(1, 0);
			glowTexture = new ar(resources.openRawResource(R.raw.tex_sphere_glow), true);
		} else if (lanternType.equals("panda")) {
			lampTexture = new ar(resources.openRawResource(R.raw.tex_panda_lamp));
			lampModel = ac.a(resources.openRawResource(R.raw.obj_panda_lamp), 1)[0];
			lampModel.b(false);
			wordModel = ao.a(1, 0);
			glowTexture = new ar(resources.openRawResource(R.raw.tex_sphere_glow), true);
		} else if (lanternType.equals("robot")) {
			lampTexture = new ar(resources.openRawResource(R.raw.tex_robot_lamp));
			lampModel = ac.a(resources.openRawResource(R.raw.obj_robot_lamp), 1)[0];
			wordModel = ac.a(resources.openRawResource(R.raw.obj_robot_word), 1)[0];
			glowTexture = new ar(resources.openRawResource(R.raw.tex_cylinder_glow), true);
		}
		
		// put texture in cache
		putTexture("lamp_tex", lampTexture, true);
	  
		// attach models
		lampModel.a(1);
		lampModel.b("lamp_tex");
		lampModel.b(lampModel.u());
		// These offsets are the negation of lampPivot's (0.33952, -3.4, 4.1) in initSceneNodes;
		// changing one needs the other changed to match.
		lampModel.a(-0.33952f, 3.4f, -4.1f);
		lampModel.b(lampPivot);
		scene.b(lampModel);
		
		wordModel.a(1);
		wordModel.b(1000);
		// wordModel.b receives lampModel and lampModel.b received lampPivot, chaining word to lamp
		// to the pivot that updateWind rotates.
		wordModel.b(lampModel);
		scene.b(wordModel);
		
		// This needs frameBuffer to exist, so onSurfaceChanged must have run first. A new sprite is
		// built on every lantern change, and the word texture is rebound because wordModel was
		// just replaced.
		lantern = new LanternSprite(lampModel, glowTexture, 0.7f, 0.5f, 0.5f, 64, 64, frameBuffer, 5000, new ap(255, 255, 255), surfaceWidth, surfaceHeight);
		loadWordTexture();
	}
  
	/**
	 * Runs from loadBackground and on every frame; lampColor is re-split each time and the
	 * channels are fed to colorSmoother.step. The stepped result tints lampModel and the sublayers
	 * as is, and the lantern sprite 30, 40 and 30 higher, so a stepped channel of 100 becomes 130,
	 * 140 or 130.
	 */
	private void updateLampColors() {
		baseColor = colorFromRgb(lampColor);
		float[] channelsBase = {baseColor.e(), baseColor.g(), baseColor.f()};
		
		// Smooth colors.
		if (colorSmoother == null) {
			// Created only once, with the first target as its starting values; later calls just
			// step it with each frame's target.
			colorSmoother = new Smoother(channelsBase);
			colorSmoother.setSpeed(0.002f);
		}
		float[] channels = colorSmoother.step(channelsBase);

		ap lampColorDark = new ap((int) channels[0], (int) channels[1], (int) channels[2]);
		ap lampColorLight = new ap((int) channels[0] + 30, (int) channels[1] + 40, (int) channels[2] + 30);
		lampModel.a(lampColorDark);
		lantern.setColor(lampColorLight);
		
		// The loop increments i inside the tint call, so every sublayer model gets lampColorDark.
		if (sublayerModels != null)
			for (int i = 0; i < sublayerModels.length; sublayerModels[i++].a(lampColorDark));
	}
  
	/**
	 * Moves swayPhase by 0.003 per frame and reverses after it passes 1 or drops below 0, so one
	 * sweep takes about 334 frames. sway is the phase centred and scaled by -8: a phase of 0.75
	 * gives -2, and the ends give about ±4.
	 */
	private void updateSway() {
		if (swayDirection) {
			swayPhase += 0.003f;
			if (swayPhase > 1) 
				swayDirection = false;
		} else {
			swayPhase -= 0.003f;
			if (swayPhase < 0) 
				swayDirection = true;
		}
		
		// A viewSpeed of 0 pins sway at 0 while swayPhase keeps moving.
		if (viewSpeed == 0) 
			sway = 0;
		else
			sway = -(swayPhase - 0.5f) * 8;
  }
  
	// Rotates the lamp pivot by a smoothed wind phase that changes at random.
	private void updateWind() {
		ae newRotation = new ae();
		
		float[] adjustedWindPhase = {0};
		// With the sensor on, tilt shifts the target: a tiltAngle of 15 gives 15 / 0.017453 ≈
		// 859.4, divided by 50 ≈ 17.19, which is subtracted from windPhase.
		if (useAccel)
			adjustedWindPhase[0] = windPhase[0] - (tiltAngle / degreesToRadians) / 50f;
		else
			adjustedWindPhase[0] = windPhase[0];
		
		float[] newWindPhase = windSmoother.step(adjustedWindPhase);
		// The smoothed phase is taken as degrees, so 0.75 becomes about 0.0131.
		newRotation.c(newWindPhase[0] * degreesToRadians);
		
		// A new target is drawn in [-0.75, 0.75) each time the smoother's channel arrives.
		if (windSmoother.arrived()[0]) 
			windPhase[0] = (random.nextFloat() - 0.5f) * 1.5f;	
		
		lampPivot.a(newRotation);
	}
  
	/**
	 * Polled on every frame, so each resource is rebuilt only when its stored value differs from
	 * the cached field. Order matters: writingType before lanternType lets loadWordTexture make a
	 * placeholder word model, and lanternType before backgroundType makes lampModel and lantern
	 * exist before loadBackground calls updateLampColors.
	 */
	public void applyPreferences() {
		/// apply the settings 
		final int default_viewSpeed = 50, default_lampColor = 0xFF4A03;
		final boolean default_randomWriting = false, default_randomColor = false, default_useAccel = false;
		
		int newWritingType = preferences.getInt("writingType", 0);
		int newLanternType = preferences.getInt("lanternType", 0);
		int newBackgroundType = preferences.getInt("backgroundType", 0);
		int newViewSpeed = preferences.getInt("viewSpeed", default_viewSpeed);
		boolean newRandomWriting = preferences.getBoolean("randomWriting", default_randomWriting); 
		boolean newRandomColor = preferences.getBoolean("randomColor", default_randomColor); 
		boolean newUseAccel = preferences.getBoolean("useAccel", default_useAccel); 
		int newLampColor = preferences.getInt("lampColor", default_lampColor); 
		
		// Launch the settings screen when requested.
		boolean launchSettings = preferences.getBoolean("launchSettings", false);
		// The flag is cleared and committed right after the launch; otherwise every following
		// frame would start the settings activity again. FLAG_ACTIVITY_NEW_TASK is required when
		// an activity is started from a context that is not an Activity.
		if (launchSettings) {
			Intent intent = new Intent(context, Preferences.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			preferencesEditor.putBoolean("launchSettings", false);
			preferencesEditor.commit();
		}

		if (writingType != newWritingType) {
			writingType = newWritingType;
			loadWordTexture();
		}
		
		if (lanternType != newLanternType) {
			lanternType = newLanternType;
			loadLantern();
		}

		// tiltAngle is zeroed so a reading from before the switch does not keep shifting the wind.
		if (useAccel != newUseAccel) {
			useAccel = newUseAccel;
			setAccelerometerEnabled(useAccel);
			tiltAngle = 0;
		}

		if (randomWriting != newRandomWriting)
			randomWriting = newRandomWriting;
		
		if (backgroundType != newBackgroundType) {
			backgroundType = newBackgroundType;
			loadBackground();
		}
		
		// No reload is needed, since updateLampColors reads lampColor on every frame.
		if (lampColor != newLampColor)
			lampColor = newLampColor;
		
		if (randomColor != newRandomColor) {
			randomColor = newRandomColor;
			// The range is 0 to 0xFFFFFE. This fires when the flag is turned on. It is stored,
			// opaque as the settings screen draws it, or the next frame would take the stored
			// color back.
			if (randomColor) {
				lampColor = random.nextInt(0xFFFFFF);
				preferencesEditor.putInt("lampColor", 0xFF000000 | lampColor);
				preferencesEditor.commit();
			}
		}
		// updateViewSpeed only retunes swaySmoother; nothing is reloaded.
		if (viewSpeed != newViewSpeed) {
			viewSpeed = newViewSpeed;
			updateViewSpeed();
		}
	}
  
	// x drives the sway directly; a y of zero hands the sway back to the automatic motion.
	public void setTouchOffset(float x, float y) {
		// An x from 0 to 1 gives a sway of 5 to -5, so x = 0.25 gives 2.5. When viewSpeed is 0,
		// sway is held at 0 and touchActive keeps its value.
		if (y == 0) {
			swayPhase = 0.5f;
			touchActive = true;
		} else {
			if (viewSpeed == 0) 
				sway = 0;
			else {
				sway = -(x - 0.5f) * 10;
				touchActive = false;
			}
		}
	}
  
	public void handleTouch(MotionEvent event) {
	}
  
	/**
	 * Adds the texture when textureCache.b(id) is false; otherwise it replaces the entry only when
	 * overwrite is true, and with overwrite false the passed texture is not stored.
	 */
	public void putTexture(String id, ar texture, Boolean overwrite) {
		if (!textureCache.b(id)) 
			textureCache.a(id, texture);
		else if (overwrite) 
			textureCache.b(id, texture);
	}
	
	/**
	 * Registering at SENSOR_DELAY_UI delivers readings to onSensorChanged;
	 * unregisterListener(this) removes this listener from every sensor it was registered on.
	 */
	public void setAccelerometerEnabled(boolean isEnabled) {
		if (isEnabled)
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		else
			sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	/**
	 * The first frame only builds the scene and draws nothing; from the second frame on,
	 * applyPreferences loads the models before anything reads lampModel or lantern.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		if (scene == null) {
			initScene();
		} else {
			applyPreferences();
			updateLampColors();
			updateCamera();
			updateWind();
			updateFloat();
			renderScene();
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[2] of the orientation sensor is the roll in degrees; updateCamera shifts and
		// clamps it, and updateWind reads it.
		tiltAngle = event.values[2];
		newTiltReading = true;
	}

	@Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (instance == null)
			instance = this;
		
		// The size is stored for the frame buffer and for the next LanternSprite built in
		// loadLantern.
		surfaceWidth = width;
		surfaceHeight = height;
		this.gl = gl;
		
		// This is set by updateCamera when the orientation changes. The old frame buffer is released
		// and rebuilt with the new size.
		if (surfaceRecreated) {
			frameBuffer.c();
			frameBuffer = new k(this.gl, surfaceWidth, surfaceHeight);
			surfaceRecreated = false;
		}
		
		// Only the first call creates frameBuffer here; later size changes rebuild it only when
		// updateCamera has flagged an orientation change.
		if (frameBuffer == null)
		   frameBuffer = new k(gl, surfaceWidth, surfaceHeight);

		// Each surface change with randomColor on stores a new random lamp color, each channel
		// from nextInt(255), so 0 to 254; applyPreferences picks it up on the next frame as a
		// lampColor change.
		if (preferences.getBoolean("randomColor", false)) {
			ap randomColor = new ap(random.nextInt(255), random.nextInt(255), random.nextInt(255), 255);
			preferencesEditor.putInt("lampColor", randomColor.h());
			preferencesEditor.commit();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// With randomWriting on, each new GL surface stores a new random word index for
		// applyPreferences to load.
		if (preferences.getBoolean("randomWriting", false))
			randomizeWritingType();
	}

	/**
	 * Builds the scene, camera and pivot nodes but loads no lantern or background; those come from
	 * the next applyPreferences call.
	 */
	public void initScene() {
		scene = new ax();
		scene.a(50, 50, 50);

		camera = scene.b();
		camera.b(new aq(0, 0, 2));
		camera.a(0.1f, 10);

		// windSmoother's damping is set once here, while the sway and float smoothers are tuned
		// elsewhere.
		windSmoother.setDamping(0.99f);

		initSceneNodes();
		com.a.a.a.b.a();
	}

	public void initSceneNodes() {
		background = ac.a(resources.openRawResource(R.raw.obj_background), 1)[0];
		background.a(1);
		background.a(new ap(255, 255, 255));
		background.a(0.0f, 0.0f, -10.0f);
		scene.b(background);

		// Pivot for the lamp, offset opposite to the lamp's own translation.
		lampPivot = ag.a();
		lampPivot.a(0.33952f, -3.4f, 4.1f);

		// Both pivots share the lamp's x of -0.33952, and yawPivot also shares its z of -4.1;
		// updateCamera reads both through u() after turning cameraPivot.
		yawPivot = ag.a();
		yawPivot.a(-0.33952f, 0.0f, -4.1f);
		rootPivot = ag.a();
		rootPivot.a(-0.33952f, 0.0f, 0.0f);

		cameraPivot = ag.a();
		cameraPivot.a(yawPivot);
		cameraPivot.a(rootPivot);
	}

	/**
	 * Speed and damping are set again each frame. When the smoother has arrived, a new target in
	 * [0, 1) is drawn; the stepped value times 300, truncated, is added to 400, so a value of 0.5
	 * gives 550 and the targets span 400 to 700.
	 */
	public void updateFloat() {
		floatSmoother.setSpeed(0.5f);
		floatSmoother.setDamping(0.5f);
		if (floatSmoother.arrived()[0])
			heightPhase[0] = random.nextFloat();
		
		int floatAdjust = (int)(floatSmoother.step(heightPhase)[0] * 300);
    	lantern.setHeight(400 + floatAdjust);
	}

	/**
	 * Checks for an orientation change, picks the camera distance, adjusts and clamps the roll,
	 * then turns cameraPivot by the smoothed sway and passes yawPivot and rootPivot to the camera.
	 */
	public void updateCamera() {
		// Get the current orientation.
		if (context.getResources().getConfiguration().orientation != orientation) {
			orientation = context.getResources().getConfiguration().orientation;
			surfaceRecreated = true;
		}

		ae deltaRotation = new ae();
		if (touchActive)
			updateSway();

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			camera.a(landscapeDistance);
			// In landscape each new roll reading is shifted 90 toward zero once; for example, 80
			// becomes -10, then it is clamped.
			if (useAccel && newTiltReading) 
				if (tiltAngle > 0)
					tiltAngle -= 90;
				else
					tiltAngle += 90;
		}
		else
			camera.a(portraitDistance);
		newTiltReading = false;

		// Limit tiltAngle
		if (tiltAngle > 15)
			tiltAngle = 15;
		if (tiltAngle < -15)
			tiltAngle = -15;

		if (rotating) {
			float[] adjustedSway = {sway}, newSway = swaySmoother.step(adjustedSway);

			// sway is scaled by 10 and then converted to radians: a smoothed sway of 4 gives 40
			// degrees, about 0.698.
			deltaRotation.b(newSway[0] * degreesToRadians * 10f);
			cameraPivot.a(deltaRotation);
			camera.c(yawPivot.u());
			camera.b(rootPivot.u());
		}
	}

	/**
	 * frameBuffer.a receives clearColor, which is (0, 0, 0), before either scene pass.
	 */
	public void renderScene() {
		// The lantern sprite is drawn after both scene passes and before frameBuffer.f().
		frameBuffer.a(clearColor);
		scene.a(frameBuffer);    
		scene.b(frameBuffer);    
		lantern.draw();    
		frameBuffer.f();
	}
 }
