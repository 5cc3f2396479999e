/*
 * Shows a splash image that fades in, then starts loading the game while a session handshake runs
 * on its own thread, begun in show(). render() waits until frame exceeds 5, raises the logo's
 * alpha to 1 and only then calls GameContext.loadUp. Once the load callback sets completed, every
 * later frame calls attemptToStartGame. That method opens the main menu on SUCCESS, shows one
 * message and button for a failed or outdated handshake, and does nothing while CONNECTING.
 * handshakeStatus is volatile because the handshake thread writes it and the render thread reads
 * it.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.translation.Translate;

import fabrica.client.common.ClientCommon;
import fabrica.client.common.SessionManager;

public class SplashScreen implements Screen {		
	private volatile SessionManager.HandshakeStatus handshakeStatus = SessionManager.HandshakeStatus.CONNECTING;
	/**
	 * Set once the fade has finished and loading was requested, so loadUp is called a single time
	 * per show().
	 */
	private boolean started;
	/**
	 * Frames rendered since show(); the fade waits until this exceeds 5, so frames 0 to 5 draw
	 * only the invisible logo.
	 */
	private int frame;
	/**
	 * Set to true by the loadUp callback; render then checks the handshake on every frame.
	 */
	protected boolean completed;

	private final Texture texture;	
	private final Stage stage;
	private final Image logo;
	/**
	 * Non-null while a status message is on screen, which keeps attemptToStartGame from adding the
	 * prompt and button again on later frames.
	 */
	private DynamicLabel prompt;
	
	public SplashScreen() {
		texture = new Texture(Gdx.files.internal("data/splash.jpg"));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		stage = new Stage(new ExtendViewport(480, 800));
		logo = new Image(texture);
		logo.setX((stage.getWidth() - logo.getWidth()) / 2f);
		// Puts the logo's bottom edge a quarter of its height below the stage centre, e.g. an
		// 800-high stage and a 400-high logo give y = 400 - 100 = 300.
		logo.setY((stage.getHeight() / 2f) - (logo.getHeight() / 4f));
		Color color = logo.getColor();
		// Alpha starts at 0 so the logo is invisible until render fades it in.
		color.a = 0;
		logo.setColor(color);
		stage.addActor(logo);
		
    	completed = false;
	}
	
	@Override
	public void dispose() {
		try {
			texture.dispose();		
			stage.dispose();
		} catch (IllegalArgumentException e) {
			Gdx.app.error("AD2", "Error on SplashScreen.dispose()", e);
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				
		if (frame > 5) {
			if (!started) {
				// Fade the logo in
		        if(logo.getColor().a < 1.0f) {
		        	Color color = logo.getColor();
		        	// Alpha grows by the frame time in seconds, so the fade lasts about one
		        	// second: at 60 fps delta is about 0.0167, taking roughly 60 frames, and
		        	// overshoot is clamped to 1.
		        	color.a += delta;
		        	logo.setColor(color);
		        	if (logo.getColor().a > 1) {
		        		color = logo.getColor();
		        		color.a = 1;
		        		logo.setColor(color);
		        	}
		        }
		        else {
	                started = true;
	                Color color = logo.getColor();
	                color.a = 1;
	                logo.setColor(color);
	                
	                GameContext.loadUp(new Runnable() {
				    	public void run() {
				    		completed = true;
				    	}
				    });
		        }
		    }
		    else {
		    	Color color = logo.getColor();
            	color.a = 1;
            	logo.setColor(color);
            	
		    	// Runs on every frame after loading, so a status that arrives later is still
		    	// picked up.
		    	if (completed) {
		    		attemptToStartGame();
		    	}
		    }
		}
	    
	    stage.draw();
	    frame++;
	}
	
	private void attemptToStartGame() {
		// Check whether the handshake succeeded
		if (handshakeStatus == SessionManager.HandshakeStatus.SUCCESS) {
			stage.draw(); // Draw one more frame before switching to the main menu
			GameContext.startMainMenu();	
			return;
		}
		
		// The stage must receive input so the button added below can be clicked.
		Gdx.input.setInputProcessor(stage);
		String infoMessage, buttonMessage;
		if (handshakeStatus == SessionManager.HandshakeStatus.WAIT_FOR_SERVER_UPDATE) {
			infoMessage = Translate.fromTag("wait_for_server_update");
			buttonMessage = Translate.fromTag("play");
		} else if (handshakeStatus == SessionManager.HandshakeStatus.NEED_TO_UPDATE_CLIENT) {
			infoMessage = Translate.fromTag("update_client");
			buttonMessage = Translate.fromTag("update");
		} else if (handshakeStatus == SessionManager.HandshakeStatus.ERROR) {
			infoMessage = Translate.fromTag("check_internet");
			buttonMessage = Translate.fromTag("play");
		} else {
			// CONNECTING adds no UI; a later frame checks again.
			return;
		}
		if (prompt != null) {
			// The prompt is already shown.
			return;
		}
		
		prompt = new DynamicLabel(infoMessage, FontAssets.fontSmallStyle);		
		prompt.setX((stage.getWidth() / 2f) - (prompt.getWidth() / 2f));		
		prompt.setY(200);		
		prompt.setColor(Color.WHITE);
		stage.addActor(prompt);
		
		HudButton playButton = new LabelButton("play", 350f, 50f, buttonMessage);
		playButton.setX((stage.getWidth() / 2f) - (playButton.getWidth() / 2f));
		playButton.setY(Common.FOOTER_HEIGHT);
		// An outdated client gets a button that hands off to the event handler; the other failures
		// get a retry button.
		if (handshakeStatus == SessionManager.HandshakeStatus.NEED_TO_UPDATE_CLIENT) {
			playButton.clickListener = new HudButton.ClickListener() {
				@Override
				public void click(HudButton button) {
					GameContext.EVENT_HANDLER.updateClient();
				}
			};
		} else {
			playButton.clickListener = new HudButton.ClickListener() {
				@Override
				public void click(HudButton button) {
					// Clicks during a running handshake are ignored; the status is reset before
					// the new thread starts, and prompt is nulled so a fresh prompt can appear if
					// the retry fails too.
					if (handshakeStatus != SessionManager.HandshakeStatus.CONNECTING) {
						handshakeStatus = SessionManager.HandshakeStatus.CONNECTING;
						prompt.remove(); button.remove(); prompt = null;
						handshake();
					}
				}
			};
		}
		stage.addActor(playButton);
	}
	
	private void handshake() {
		// The blocking handshake runs off the render thread and its result lands in the volatile
		// field.
		new Thread() {
			public void run() {
				handshakeStatus = ClientCommon.sessionManager.handshake();			
			}
		}.start();
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Only frame and started are reset; completed and the logo's alpha keep their values.
		frame = 0;
		started = false;
		handshake();
	}

	@Override
	public void hide() {
		// Hiding releases the texture and stage, so this instance cannot be shown again.
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
	
	/**
	 * Keeps its own copy of the text and pushes it into the label on each act, so updateText takes
	 * effect the next time the actor is acted.
	 */
	public class DynamicLabel extends Label {
		private String text;
		
        public DynamicLabel(CharSequence text, LabelStyle style){
                super(text, style);
                this.text = text.toString();
        }

        @Override
        public void act(float delta) {
                setText(text);
                super.act(delta);
        }
        
        public void updateText(String text) {
        	this.text = text;
        }
	}
}
