package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.renrevex.asteroid.GameContext;

/**
 * Hosts one Content on its own stage, sized to the stage and built at once. BACK or ESCAPE, when
 * the content allows it, returns to the screen that was showing when this one was built.
 */
public class InGameScreen implements Screen {

    private final Content content;
    private final Screen previousScreen;
    private final Stage stage;

    public InGameScreen(final Content content) {
        this.content = content;
        previousScreen = GameContext.GAME.getScreen();

        stage = new Stage(new ExtendViewport(512, 800)) {
            @Override
            public boolean keyUp(int keyCode) {
                if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
                    if (content.allowBackButton) {
                        back();
                    }
                    return true;
                }
                return super.keyUp(keyCode);
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Raw screen coordinates go to the content before stage hit-testing.
                content.touchDown(screenX, screenY);
                return super.touchDown(screenX, screenY, pointer, button);
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                content.touchDragged(screenX, screenY);
                return super.touchDragged(screenX, screenY, pointer);
            }
        };

        // Contents lay out from getWidth and getHeight in create, so the size comes first.
        content.setSize(stage.getWidth(), stage.getHeight());
        content.create(stage, this);
        stage.addActor(content);
    }

    /**
     * The game screen is resumed through backToGame, which also unpauses and restores the music.
     */
    private void back() {
        if (previousScreen == GameContext.GAME_SCREEN) {
            GameContext.backToGame();
        } else {
            GameContext.GAME.setScreen(previousScreen);
        }
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchKey(Keys.BACK, true);
        content.show();
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void render(float delta) {
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
