/*
 * Owns the menu stage: a starfield background beneath a GroupStack that holds the current Menu.
 * Each menu receives this screen and uses its stage size and navigation methods. show pushes a
 * menu, back pops one, and home clears the stack; each then calls the menu's show so it refreshes.
 * The stage's key handler routes back, escape and menu keys to navigation or the options screen.
 * Its touch handlers forward raw touches to the current menu before normal processing.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.assets.TitleAssets;
import com.renrevex.asteroid.ingame.hud.GroupStack;
import com.renrevex.asteroid.options.GameOptionsScreen;
import com.renrevex.translation.Translate;

public class MainScreen implements Screen {
    static final int SPACE_PER_BUTTON = 100;

    public final Texture starfield = new Texture("data/starfield.jpg");
    public final BitmapFont font;

    final Stage stage;
    private final Starfield background;
    final GroupStack groupStack;

    final MainMenu mainMenu;
    final CampaingMenu campaignMenu;
    final DifficultyMenu difficultyMenu;
    public final LevelChooserMenu levelChooser;
    final HelpMenu helpMenu;

    public MainScreen() {
        // Repeat wrapping lets the texture tile beyond its own size.
        starfield.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        starfield.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font = FontAssets.fontLarge;

        // ExtendViewport keeps at least 512x800 world units visible, so the stage width and height
        // that the menus copy can be larger on other aspect ratios.
        stage = new Stage(new ExtendViewport(512, 800)) {
            @Override
            public boolean keyUp(int keyCode) {
                if (keyCode == Keys.MENU || keyCode == Keys.ESCAPE) {
                    GameContext.GAME.setScreen(new GameOptionsScreen(MainScreen.this, false));
                    return true;
                } else if (keyCode == Keys.BACK) {
                    if (groupStack.hasPrevious()) {
                        back();
                    } else {
                        Gdx.app.exit();
                    }
                    return true;
                } else {
                    return super.keyUp(keyCode);
                }
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Menus receive raw screen coordinates, not stage coordinates, and the event still
                // goes on to the stage's actors.
                if (groupStack.group != null) {
                    ((Menu) groupStack.group).touchDown(screenX, screenY);
                }
                return super.touchDown(screenX, screenY, pointer, button);
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                if (groupStack.group != null) {
                    ((Menu) groupStack.group).touchDragged(screenX, screenY);
                }
                return super.touchDragged(screenX, screenY, pointer);
            }
        };

        background = new Starfield("starfield", starfield);
        // Both sides use the stage height, making the background square.
        background.setWidth(stage.getHeight());
        background.setHeight(stage.getHeight());
        stage.addActor(background);

        groupStack = new GroupStack(stage);

        mainMenu = new MainMenu(this);

        campaignMenu = new CampaingMenu(this);

        difficultyMenu = new DifficultyMenu(this);

        levelChooser = new LevelChooserMenu(this);

        helpMenu = new HelpMenu(this);

        // The main menu is pushed first, so hasPrevious is false there and BACK exits.
        groupStack.show(mainMenu);
    }

    /**
     * The label is added on top of the stage and is not removed here.
     */
    protected void showLoading() {
        Label loadLabel = new Label(Translate.fromTag("loading"), new Label.LabelStyle(font, Color.WHITE));
        loadLabel.setY((stage.getHeight() - loadLabel.getHeight()) / 2);
        loadLabel.setX((stage.getWidth() - loadLabel.getWidth()) / 2);
        stage.addActor(loadLabel);
    }

    @Override
    public void dispose() {
        stage.dispose();
        starfield.dispose();
        mainMenu.dispose();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        // Catching the back key lets it reach keyUp instead of the platform default.
        Gdx.input.setCatchBackKey(true);
        GameContext.EVENT_HANDLER.onShowMainAds();
        Sounds.startMusic(Sounds.MUSIC_MENU);
        mainMenu.show();
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
        // Title textures are freed while hidden; MainMenu.show recreates them.
        TitleAssets.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    public void showCampaignMenu() {
        show(campaignMenu);
    }

    /**
     * The main menu gets the main ad layout and any other menu the bottom one; the menu music
     * track is started again afterwards.
     */
    public void show(Menu menu) {
        if (menu == mainMenu) {
            GameContext.EVENT_HANDLER.onShowMainAds();
        } else {
            GameContext.EVENT_HANDLER.onShowBottomAds();
        }
        groupStack.show(menu);
        menu.show();
        Sounds.startMusic(Sounds.MUSIC_MENU);
    }

    public void back() {
        groupStack.back();
        // Only Menu groups are refreshed after popping.
        if (groupStack.group instanceof Menu) {
            ((Menu)groupStack.group).show();
        }
    }

    public void home() {
        // Clears all history, so home leaves only the main menu on the stack.
        groupStack.clear();
        groupStack.show(mainMenu);
        mainMenu.show();
    }
}
