/*
 * Shows eight badges in two rows of four, with a name label and a wrapped description label below
 * them. After a one-second panel delay, act counts down a staggered per-icon delay. When a
 * just-activated badge's countdown crosses zero, the panel spawns a short explosion image, plays a
 * sound and shows that badge's text. describe is also wired to each icon's click, and it fades the
 * icon and both labels in from zero alpha. Icons draw dimmed while their badge is inactive, or
 * while it is just-activated but not yet revealed.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.badges.Badge;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.hud.HudButton;

public class BadgesPanel extends Group {

    /**
     * Fixed at eight entries, all filled in the constructor; act walks every slot.
     */
    public BadgeIcon[] icons = new BadgeIcon[8];
    private final Label nameLabel;
    private final Label descLabel;
    /**
     * Panel-wide wait in seconds; icon countdowns do not advance until it runs out.
     */
    private float delay;

    public BadgesPanel() {
        float bx = 0;
        float by = -100;
        icons[0] = new BadgeIcon(Badges.asteroidBuster, bx, by, 0.5f);
        bx += 100;
        icons[1] = new BadgeIcon(Badges.bravery, bx, by, 0.6f);
        bx += 100;
        icons[2] = new BadgeIcon(Badges.collector, bx, by, 0.7f);
        bx += 100;
        icons[3] = new BadgeIcon(Badges.closeEncounter, bx, by, 0.8f);
        by -= 100;
        bx = 0;
        icons[4] = new BadgeIcon(Badges.masterOfTech, bx, by, 0.9f);
        bx += 100;
        icons[5] = new BadgeIcon(Badges.worldSaviour, bx, by, 1.0f);
        bx += 100;
        icons[6] = new BadgeIcon(Badges.insanity, bx, by, 1.1f);
        bx += 100;
        icons[7] = new BadgeIcon(Badges.masterOfUniverse, bx, by, 1.2f);
        for (int i = 0 ; i < icons.length ; i++) {
            addActor(icons[i]);
        }

        // bx ends at 300, so the width is 364 and spans the last icon at x=300 plus 64 more.
        setWidth(64 + bx);

        // Alignment: top, center
        nameLabel = new Label("", FontAssets.fontLargeStyle);
        nameLabel.setWidth(getWidth());
        // by is -200 after the second row, so the name sits at -215 and the description at -245.
        nameLabel.setY(by - 15);
        nameLabel.setAlignment(Align.top, Align.center);
        addActor(nameLabel);

        descLabel = new Label("", FontAssets.fontStyle);
        descLabel.setAlignment(Align.top, Align.center);
        descLabel.setWrap(true);
        descLabel.setY(by - 45);
        descLabel.setWidth(getWidth());
        addActor(descLabel);

        delay = 1f;
    }

    @Override
    public void act(float dt) {
        super.act(dt);

        // With the 1s panel delay, the first icon, with a delay of 0.5, reveals about 1.5s after
        // the panel starts acting.
        if (delay > 0) {
            delay -= dt;
        } else {
            for (int i = 0 ; i < icons.length ; i++) {
                // Decrementing only positive delays makes the zero crossing below fire once per
                // icon.
                if (icons[i].delay > 0) {
                    icons[i].delay -= dt;

                    if (icons[i].delay <= 0) {
                        Badge badge = icons[i].badge;

                        // Icons whose badge was not just activated reach zero silently and keep
                        // their static look.
                        if (badge.justActivated) {
                            // The burst starts at half scale, grows to 3x while fading over 0.25s,
                            // then removes itself.
                            Image image = new Image(HudAssets.particleExplosion[1]);
                            image.setOriginX(image.getWidth() / 2);
                            image.setOriginY(image.getHeight() / 2);
                            image.setX(icons[i].getX() - image.getOriginX() / 2);
                            image.setY(icons[i].getY() - image.getOriginY() / 2);
                            image.setScaleX(0.5f);
                            image.setScaleY(0.5f);
                            image.addAction(Actions.sequence(
                                    Actions.parallel(
                                            Actions.fadeOut(0.25f),
                                            Actions.scaleTo(3, 3, 0.25f)
                                    ),
                                    Actions.removeActor()
                            ));
                            addActor(image);

                            Sounds.playLoud(Sounds.EXPLODE_UNIT);

                            // Each reveal overwrites the shared labels, so when several badges
                            // activate, the last to reveal stays described.
                            describe(icons[i]);
                        }
                    }
                }
            }
        }
    }

    private void describe(BadgeIcon badgeIcon) {
        Badge badge = badgeIcon.badge;

        // Zeroing alpha first makes every fadeIn animate from 0 to 1 over 0.25s, even if a
        // previous fade was mid-way.
        Color color = badgeIcon.getColor();
        color.a = 0;
        badgeIcon.setColor(color);

        color = nameLabel.getColor();
        color.a = 0;
        nameLabel.setColor(color);

        color = descLabel.getColor();
        color.a = 0;
        descLabel.setColor(color);

        nameLabel.setText(badge.name);
        descLabel.setText(badge.description);
        nameLabel.addAction(Actions.fadeIn(0.25f));
        descLabel.addAction(Actions.fadeIn(0.25f));
        badgeIcon.addAction(Actions.fadeIn(0.25f));
    }

    class BadgeIcon extends HudButton {
        Badge badge;
        float delay;

        public BadgeIcon(Badge badge, float x, float y, float delay) {
            super("badge", HudAssets.badges[badge.assetId]);
            addListener();
            this.badge = badge;
            setX(x);
            setY(y);
            this.delay = delay;

            // Clicking any icon shows its text, whether or not the badge is active.
            clickListener = new HudButton.ClickListener() {
                @Override
                public void click(HudButton button) {
                    BadgesPanel.this.describe(BadgeIcon.this);
                }
            };
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The factor scales RGB only; 0.3 turns white into a dark grey while alpha is
            // untouched.
            float factor = 1;

            if (badge.justActivated) {
                if (delay > 0) {
                    factor = 0.3f;
                }
            } else if (!badge.active) {
                factor = 0.3f;
            }

            // Multiplying by parentAlpha lets the icon's own fadeIn and any fade on the panel show
            // through.
            batch.setColor(getColor().r * factor, getColor().g * factor, getColor().b * factor, getColor().a * parentAlpha);
            batch.draw(texture, getX(), getY());
        }
    }
}
