/*
 * Displays a centred loading label that fades in, then, after about half a second of rendering,
 * runs the given load action. Its stage is disposed when the screen is hidden.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.translation.Translate;

public class LoadingScreen implements Screen {
    private float time;

    private final Runnable loadAction;
    private final Stage stage;

    public LoadingScreen(Runnable loadAction) {
        this.loadAction = loadAction;
        stage = new Stage(new ExtendViewport(480, 800));

        Label loadLabel = new Label(Translate.fromTag("loading"), FontAssets.fontStyle);
        loadLabel.setX((stage.getWidth() - loadLabel.getWidth()) / 2);
        loadLabel.setY(stage.getHeight() / 2 - loadLabel.getHeight() / 2);
        Color color = loadLabel.getColor();
        // Alpha starts at 0 so the 0.2 s fadeIn takes the label from invisible to opaque.
        color.a = 0;
        loadLabel.setColor(color);
        loadLabel.addAction(Actions.fadeIn(0.2f));
        stage.addActor(loadLabel);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
        // Hiding frees the stage, so this screen cannot draw again afterwards.
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);

        // time only grows while drawing, so the label gets over 0.5 s of frames first; after that,
        // each render call runs loadAction without drawing.
        if (time > 0.5f) {
            loadAction.run();
        } else {
            stage.act(delta);
            stage.draw();
            time += delta;
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }
}
