package com.renrevex.asteroid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrevan.games.asteroid.AsteroidDesktop;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.translation.Translate;

import gameserver.GameServerStandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the desktop game once per test JVM, as its launcher does, in a real LWJGL3 window (under
 * Xvfb in CI), with saves in target/home, and drives it on its render thread.
 */
public class DesktopGame {
	public static GameServerStandIn server;
	public static int port;
	private static boolean launched;

	/** Starts the game; the server stand-in only if asked, on the port the game was given. */
	public static synchronized void launch(boolean withServer) throws Exception {
		if (launched) {
			return;
		}
		launched = true;
		File home = new File("target/home").getAbsoluteFile();
		deleteTree(home);
		System.setProperty("user.home", home.getPath());
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("asteroid.server", "http://localhost:" + port);
		if (withServer) {
			startServer();
		}
		Thread game = new Thread(() -> AsteroidDesktop.main(new String[0]), "game");
		game.setDaemon(true);
		game.start();
		waitUntil(() -> GameContext.GAME != null && Gdx.app != null, 60);
	}

	public static void startServer() throws Exception {
		server = new GameServerStandIn(port);
		server.start();
	}

	/** Launches with the server and waits for the main menu. */
	public static void toMainMenu() throws Exception {
		launch(true);
		if (server == null) {
			startServer();
		}
		waitUntil(() -> GameContext.MAIN_SCREEN != null, 60);
		run(() -> { GameContext.show(GameContext.MAIN_SCREEN); GameContext.MAIN_SCREEN.home(); return null; });
		Thread.sleep(2000);
	}

	public static <T> T run(Callable<T> task) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(task.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		return result.get(60, TimeUnit.SECONDS);
	}

	/** Checks the condition on the render thread until it holds. */
	public static void waitUntil(Callable<Boolean> condition, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			if (Gdx.app != null && run(condition)) {
				return;
			}
			Thread.sleep(100);
		}
		assertTrue("timed out", Gdx.app != null && run(condition));
	}

	/** Lets the game run a while. */
	public static void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			run(() -> null);
		}
	}

	/** A tap at window pixel (x, y), y down, through the screen's own input processor. */
	public static void tap(int x, int y) throws Exception {
		run(() -> {
			Gdx.input.getInputProcessor().touchDown(x, y, 0, Input.Buttons.LEFT);
			Gdx.input.getInputProcessor().touchUp(x, y, 0, Input.Buttons.LEFT);
			return null;
		});
		Thread.sleep(1000);
	}

	/** Taps the centre of the button that shows the translated tag, on the screen's stage. */
	public static void press(String tag, Object... args) throws Exception {
		Vector2 p = run(() -> {
			Stage stage = (Stage) Gdx.input.getInputProcessor();
			HudButton button = find(stage.getRoot(), Translate.fromFormatTag(tag, args));
			assertNotNull(tag, button);
			return stage.stageToScreenCoordinates(button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
		});
		tap((int) p.x, (int) p.y);
	}

	/** The visible button (a LabelButton or CheckButton) that shows the text. */
	private static HudButton find(Group group, String text) throws Exception {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof HudButton && actor.isVisible() && text.equals(field(actor, "label"))) {
				return (HudButton) actor;
			}
			HudButton found = actor instanceof Group && actor.isVisible() ? find((Group) actor, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A field of the object, or of the class when the object is one, whatever its access. */
	public static Object field(Object object, String name) throws Exception {
		for (Class<?> type = object instanceof Class ? (Class<?>) object : object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object instanceof Class ? null : object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	public static void screenshot(String name) throws Exception {
		run(() -> {
			Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
			PixmapIO.writePNG(Gdx.files.absolute(new File("target/screenshots/" + name + ".png").getAbsolutePath()), pixmap, 1, true);
			pixmap.dispose();
			return null;
		});
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}
}
