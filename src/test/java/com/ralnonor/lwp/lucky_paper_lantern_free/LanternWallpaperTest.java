/*
 * Drives the wallpaper through Robolectric. start() creates the service and engine, reads the
 * renderer out of the engine, reports a 480x800 surface, zero offsets and visibility, then idles
 * the main looper so frames run. Tests write the default shared preferences, advance a few frames,
 * and read renderer fields by name with field(). Loaded textures are checked by comparing their
 * top-left pixel with the raw image resource. The last two tests call Smoother and LanternSprite
 * directly, with no engine.
 */
package com.ralnonor.lwp.lucky_paper_lantern_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.a.a.GLWallpaperService;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.a.a.ag;
import com.a.a.ap;
import com.a.a.aq;
import com.a.a.at;
import com.a.a.ax;
import com.a.a.k;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

/** Runs the wallpaper as the host does: service, engine, surface, visibility, frames. */
@RunWith(RobolectricTestRunner.class)
public class LanternWallpaperTest {
	private Application context;
	private SharedPreferences preferences;
	private WallpaperService.Engine engine;
	private LanternWallpaperRenderer renderer;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	private void start() {
		LanternWallpaperService service = Robolectric.setupService(LanternWallpaperService.class);
		engine = service.onCreateEngine();
		// The engine keeps its renderer in a private field named renderer, so every reflective
		// read in this class depends on that name and on the renderer's own field names.
		renderer = ReflectionHelpers.getField(engine, "renderer");
		// The engine passes the renderer null GL objects, so these callbacks only drive the
		// renderer's scene and buffer setup.
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		// The host reports the offsets once the surface is there.
		engine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
		// Becoming visible posts the first frame at once, and each frame reposts itself after
		// FRAME_MILLIS; frames(2) lets the scene settle before any test asserts.
		engine.onVisibilityChanged(true);
		frames(2);
	}

	private void frames(int count) {
		// Idles the paused main looper for count frame intervals of 16 ms each, so frames(3) is 48
		// ms. The self-reposting frame runnable gives one onDrawFrame per interval, which the
		// exact frame counts in the first test rely on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(count * GLWallpaperService.FRAME_MILLIS));
	}

	private <T> T field(String name) {
		// The result type is inferred from the assignment, so a wrong name or type fails at
		// runtime rather than at compile time.
		return ReflectionHelpers.getField(renderer, name);
	}

	private int texturePixel(String name) {
		// Compares the texture held under that name with a raw resource by its top-left pixel,
		// which tells which image was loaded.
		return at.a().textures.get(name).bitmap.getPixel(0, 0);
	}

	private int rawPixel(int id) {
		return BitmapFactory.decodeStream(context.getResources().openRawResource(id)).getPixel(0, 0);
	}

	// The angle of a rotation about the y or z axis, from its matrix.
	private static float angle(ag object, int sinIndex) {
		// Index 2 holds sin for a y-axis rotation and index 3 for a z-axis rotation. asin only
		// returns -pi/2 to pi/2, so only the sign and rough size of a swing are compared.
		return (float) Math.asin(object.rotation.m[sinIndex]);
	}

	@Test
	public void startBuildsTheSceneAndDrawsFramesWhileVisible() {
		start();
		ax scene = field("scene");
		k buffer = field("frameBuffer");
		assertEquals(480, buffer.width);
		assertTrue(scene.objects.contains((ag) field("lampModel")));
		int drawn = buffer.frames;
		assertTrue(drawn > 0);
		frames(3);
		assertEquals(drawn + 3, buffer.frames);
		// Hiding the wallpaper removes the pending frame, so the count stays at drawn + 3 however
		// long the looper idles.
		engine.onVisibilityChanged(false);
		frames(3);
		assertEquals(drawn + 3, buffer.frames);
	}

	@Test
	public void writingLoadsItsWordTextureOnceAChange() {
		start();
		assertEquals(rawPixel(R.raw.tex_word_beautiful), texturePixel("word_tex"));
		// Writing type 5 is the row titled Chicken in the settings list; one frame is enough for
		// word_tex to hold the chicken image.
		preferences.edit().putInt("writingType", 5).commit();
		frames(1);
		assertEquals(rawPixel(R.raw.tex_word_chicken), texturePixel("word_tex"));
		assertEquals("word_tex", ((ag) field("wordModel")).texture);
		// Two more frames keep the same texture object under word_tex, so an unchanged setting
		// does not reload it.
		Object loaded = at.a().textures.get("word_tex");
		frames(2);
		assertSame(loaded, at.a().textures.get("word_tex"));
	}

	@Test
	public void lanternSwapsModelTextureGlowAndRehangsTheWord() {
		// The writing type is set before start; after the lantern swap the word texture is
		// expected to be the beef image, so the new word model carries the current writing.
		preferences.edit().putInt("writingType", 1).commit();
		start();
		ax scene = field("scene");
		ag oldLamp = field("lampModel");
		Object oldSprite = field("lantern");
		// Lantern type 2 uses the cube models. The checks cover the parent chain lampPivot to lamp
		// to word, the old lamp leaving the scene, a new glow sprite replacing the old one, and
		// the cube glow image as the blit texture.
		preferences.edit().putInt("lanternType", 2).commit();
		frames(1);
		ag lamp = field("lampModel");
		ag word = field("wordModel");
		assertEquals("cube_lamp", lamp.name);
		assertEquals("cube_word", word.name);
		assertSame(lamp, word.parent);
		assertSame(field("lampPivot"), lamp.parent);
		assertFalse(scene.objects.contains(oldLamp));
		assertTrue(scene.objects.contains(lamp) && scene.objects.contains(word));
		assertEquals(rawPixel(R.raw.tex_cube_lamp), texturePixel("lamp_tex"));
		assertEquals(rawPixel(R.raw.tex_word_beef), texturePixel("word_tex"));
		assertNotSame(oldSprite, field("lantern"));
		k buffer = field("frameBuffer");
		assertEquals(rawPixel(R.raw.tex_cube_glow), buffer.blitTexture.bitmap.getPixel(0, 0));
	}

	@Test
	public void backgroundSwapsTexturesAndSublayers() {
		start();
		ax scene = field("scene");
		ag[] village = field("sublayerModels");
		assertEquals(rawPixel(R.raw.tex_village_street_background), texturePixel("background_tex"));
		// Background type 5 uses plain white background and sublayer textures, and new sublayer
		// models replace the village ones in the scene.
		preferences.edit().putInt("backgroundType", 5).commit();
		frames(1);
		ag[] sublayers = field("sublayerModels");
		assertEquals(Color.WHITE, texturePixel("background_tex"));
		assertEquals(Color.WHITE, texturePixel("sublayer_tex"));
		assertFalse(scene.objects.contains(village[0]));
		assertTrue(scene.objects.contains(sublayers[0]));
		assertEquals("sublayer_tex", sublayers[0].texture);
	}

	@Test
	public void lampColorEasesOntoLampGlowAndSublayers() {
		preferences.edit().putInt("lampColor", 0x0000FF).commit();
		start();
		// The smoother starts from white and eases towards the stored colour.
		int red = ((ag) field("lampModel")).color.e();
		// A hundred frames move red below its start and green below 215, while blue stays at 255.
		// The glow is blitted with the lamp colour raised by 30 red and 40 green, and the first
		// sublayer shares the lamp's colour object itself.
		frames(100);
		ag lamp = field("lampModel");
		assertTrue(lamp.color.e() < red && lamp.color.g() < 215);
		assertEquals(255, lamp.color.f());
		k buffer = field("frameBuffer");
		assertEquals(lamp.color.e() + 30, buffer.blitColor.e());
		assertEquals(lamp.color.g() + 40, buffer.blitColor.g());
		assertSame(lamp.color, ((ag[]) field("sublayerModels"))[0].color);
	}

	@Test
	public void randomColorIsStoredOnSurfaceChangeAndOnToggle() {
		start();
		// With random colour on and no stored colour, a surface change is enough to store a picked
		// colour with alpha 0xFF.
		preferences.edit().putBoolean("randomColor", true).remove("lampColor").commit();
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		assertEquals(0xFF, Color.alpha(preferences.getInt("lampColor", 0)));
		// After 0x123456 is written with random colour still on, one frame replaces it with
		// another opaque pick, and two more frames leave the renderer's lampColor equal to that
		// pick.
		preferences.edit().putInt("lampColor", 0x123456).commit();
		frames(1);
		int picked = preferences.getInt("lampColor", 0x123456);
		assertNotEquals(0x123456, picked);
		assertEquals(0xFF, Color.alpha(picked));
		frames(2);
		assertEquals(picked, (int) field("lampColor"));
	}

	@Test
	public void randomWritingIsStoredOnSurfaceCreation() {
		// Random writing stores an index during surface creation, from 0 to 50 to match the 51
		// writings in the settings list. The renderer then uses that same index.
		preferences.edit().putBoolean("randomWriting", true).commit();
		start();
		assertTrue(preferences.contains("writingType"));
		int stored = preferences.getInt("writingType", -1);
		assertTrue(stored >= 0 && stored < 51);
		assertEquals(stored, (int) field("writingType"));
	}

	@Test
	public void viewSpeedZeroHoldsTheSway() {
		start();
		// After 60 frames the camera pivot has turned about y by more than 0.001 radians.
		frames(60);
		ag cameraPivot = field("cameraPivot");
		assertNotEquals(0f, angle(cameraPivot, 2), 0.001f);
		preferences.edit().putInt("viewSpeed", 0).commit();
		// The offsets are resent after view speed is set to 0. The 200 frames let any remaining
		// velocity die out, then 60 more frames must move the angle by less than 0.0001.
		engine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
		frames(200);
		float held = angle(cameraPivot, 2);
		frames(60);
		assertEquals(held, angle(cameraPivot, 2), 0.0001f);
	}

	@Test
	public void tiltRegistersTheSensorAndPushesTheWindClampedToFifteen() {
		// Robolectric's sensor manager lists no sensors until an orientation sensor is added.
		// useAccel is set before start, and the renderer is expected to register as that sensor's
		// listener.
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensorManager);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadow.addSensor(orientation);
		preferences.edit().putBoolean("useAccel", true).commit();
		start();
		assertTrue(shadow.hasListener(renderer, orientation));
		// A roll of 40 is clamped to a tilt angle of 15. After 60 frames, the lamp pivot leans
		// past -2 degrees about z.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, 0, 40}).build());
		frames(1);
		assertEquals(15f, (float) field("tiltAngle"), 0f);
		frames(60);
		assertTrue(Math.toDegrees(angle(field("lampPivot"), 3)) < -2);
		// In landscape a reading is shifted 90 toward zero once, however many frames follow it.
		RuntimeEnvironment.setQualifiers("+land");
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, 0, 80}).build());
		frames(3);
		// In landscape, 80 is shifted by 90 to -10, and it still reads -10 after three frames.
		assertEquals(-10f, (float) field("tiltAngle"), 0f);
		// Turning useAccel off removes the renderer as a listener on the next frame.
		preferences.edit().putBoolean("useAccel", false).commit();
		frames(1);
		assertFalse(shadow.hasListener(renderer));
	}

	@Test
	public void offsetsDriveTheSwayAndZeroYHandsItBack() {
		start();
		// With yOffset 0.5, xOffset 0 gives a sway of 5 and xOffset 1 gives -5, and touch stays
		// inactive.
		engine.onOffsetsChanged(0, 0.5f, 0, 0, 0, 0);
		assertEquals(5f, (float) field("sway"), 0f);
		assertFalse((boolean) field("touchActive"));
		frames(200);
		assertTrue(angle(field("cameraPivot"), 2) > 0.5f);
		engine.onOffsetsChanged(1, 0.5f, 0, 0, 0, 0);
		assertEquals(-5f, (float) field("sway"), 0f);
		// A yOffset of exactly 0 sets touchActive.
		engine.onOffsetsChanged(1, 0, 0, 0, 0, 0);
		assertTrue((boolean) field("touchActive"));
	}

	@Test
	public void orientationSetsTheDistanceAndRebuildsTheBuffer() {
		start();
		com.a.a.f camera = ((ax) field("scene")).camera;
		// The camera sits at distance 0.8 in portrait and at 1.4 one frame after the switch to
		// landscape. A new surface size disposes the old buffer and builds one at the new width.
		assertEquals(0.8f, camera.distance, 0f);
		k before = field("frameBuffer");
		RuntimeEnvironment.setQualifiers("+land");
		frames(1);
		assertEquals(1.4f, camera.distance, 0f);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 800, 480);
		k after = field("frameBuffer");
		assertTrue(before.disposed);
		assertEquals(800, after.width);
	}

	@Test
	public void launchSettingsOpensPreferencesOnce() {
		start();
		// The flag opens the Preferences activity and is written back as false, so the next two
		// frames start nothing more.
		preferences.edit().putBoolean("launchSettings", true).commit();
		frames(2);
		Intent started = shadowOf(context).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), started.getComponent().getClassName());
		assertFalse(preferences.getBoolean("launchSettings", true));
		frames(2);
		assertEquals(null, shadowOf(context).getNextStartedActivity());
	}

	@Test
	public void windAndFloatKeepPickingTargetsAndTheGlowIsDrawn() {
		start();
		float[] windPhase = field("windPhase");
		float[] heightPhase = field("heightPhase");
		frames(300);
		// Both phases start at 1 and have changed within 300 frames, and the lamp pivot has leaned
		// about z.
		assertNotEquals(1f, windPhase[0], 0f);
		assertNotEquals(1f, heightPhase[0], 0f);
		assertNotEquals(0f, angle(field("lampPivot"), 3), 0f);
		k buffer = field("frameBuffer");
		// The glow side is height / 5000 of the surface height; the float aims it at 400 to 699,
		// and the spring may swing a little past.
		int height = ReflectionHelpers.getField(field("lantern"), "height");
		// Side 800 × height / 5000 uses the same integer division as the sprite, so a height of
		// 625 gives exactly 100.
		assertEquals(800 * height / 5000, buffer.blitWidth);
		assertEquals(0.7f, buffer.blitTransparency, 0f);
		// The glow is centred on the lamp, a world unit spanning the surface height.
		aq centre = ((ag) field("lampModel")).u();
		// 240 and 400 are half of 480 and 800, which puts the world origin at the surface centre.
		assertEquals((int) (240 + centre.x * 800) - buffer.blitWidth / 2, buffer.blitX);
		assertEquals((int) (400 - centre.y * 800) - buffer.blitHeight / 2, buffer.blitY);
	}

	@Test
	public void smootherArrivesWhenItReachesOrPassesItsTarget() {
		Smoother smoother = new Smoother(new float[] {0, 0, 0});
		smoother.setSpeed(0.5f);
		// With speed 0.5 and no damping, channel 0 gains velocity 0.5 × 1 and reaches 0.5. Channel
		// 1 is already on its target, so it stays within tolerance and counts as arrived. Channel
		// 2 mirrors channel 0 to -0.5.
		float[] values = smoother.step(new float[] {1, 0, -1});
		assertEquals(0.5f, values[0], 0f);
		assertEquals(-0.5f, values[2], 0f);
		assertFalse(smoother.arrived()[0]);
		assertTrue(smoother.arrived()[1]);
		// With damping the channel swings past its target, which counts as arriving.
		smoother.setDamping(1f);
		smoother.step(new float[] {1, 0, -1});
		// values is the smoother's own array, so it shows this step without being reassigned.
		// Damping 1 keeps velocity 0.5 and adds 0.5 × 0.5, giving 0.75 and a value of 1.25. That
		// passes 1, so before × after < 0 marks the channel arrived.
		assertEquals(1.25f, values[0], 0f);
		assertTrue(smoother.arrived()[0]);
		smoother.setSpeed(0);
		smoother.setDamping(0);
		smoother.step(new float[] {5, 0, 0});
		// Zero speed and zero damping set the velocity to 0, so even a target of 5 leaves 1.25.
		assertEquals(1.25f, values[0], 0f);
	}

	@Test
	public void spriteSideIsHeightOverRangeOfTheSurfaceHeight() {
		k buffer = new k(null, 480, 800);
		// The origin is at (0.5, 0.5) of a 480x800 surface with range 5000, and a pivot object has
		// its centre at the world origin.
		LanternSprite sprite = new LanternSprite(ag.a(), null, 0.7f, 0.5f, 0.5f, 64, 64, buffer, 5000, new ap(255, 255, 255), 480, 800);
		sprite.setHeight(625);
		sprite.draw();
		// Height 625 gives a side of 800 × 625 / 5000 = 100. The centre is (0, 0), so x = 240 - 50
		// = 190 and y = 400 - 50 = 350.
		assertEquals(100, buffer.blitWidth);
		assertEquals(100, buffer.blitHeight);
		assertEquals(190, buffer.blitX);
		assertEquals(350, buffer.blitY);
	}
}
