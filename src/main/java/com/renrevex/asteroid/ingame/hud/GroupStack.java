/*
 * Keeps a history of scene2d groups shown one at a time on a stage. A newly shown group slides in
 * from the right while the old one slides off to the left, and going back plays the reverse. After
 * show or back, `group` is the top of the stack. pop and back discard that top and start an
 * animated removal.
 */
package com.renrevex.asteroid.ingame.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Stack;

public class GroupStack {
    private final Stage stage;
    private final Stack<Group> stack;
    public Group group;

    public GroupStack(Stage stage) {
        this.stage = stage;
        this.stack = new Stack<>();
    }

    public void show(Group g) {
        // Showing the group that is already visible neither pushes it again nor restarts its
        // animation.
        if (group != g) {
            if (group != null) {
                // The old group slides off the left edge over 0.1 s and is then detached from the
                // stage. It stays on the stack, so back can bring it in again.
                group.addAction(Actions.sequence(Actions.moveTo(-group.getWidth() - 10, 0, 0.1f), Actions.removeActor()));
            }

            group = g;
            stack.add(g);
            stage.addActor(g);

            // The group first jumps to x = stage width, just off the right edge, and then slides
            // to x = 0.
            g.addAction(Actions.sequence(
                    Actions.moveTo(stage.getWidth(), 0, 0),
                    Actions.sequence(Actions.moveTo(0, 0, 0.1f))));
        }
    }

    public boolean back() {
        if (group != null) {
            group.addAction(Actions.sequence(Actions.moveTo(stage.getWidth(), 0, 0.1f), Actions.removeActor()));
            stack.pop();
            group = null;
        }

        boolean result = false;

        // When nothing is left under the removed group, no group is shown and back returns false.
        // If pop already cleared `group`, this just brings the current top back in from the left.
        if (!stack.isEmpty()) {
            group = stack.peek();
            result = true;

            stage.addActor(group);

            group.addAction(Actions.sequence(
                    Actions.moveTo(-group.getWidth() - 10, 0, 0),
                    Actions.sequence(Actions.moveTo(0, 0, 0.1f))));
        }
        return result;
    }

    public void clear() {
        if (group != null) {
            // Unlike back and pop, the visible group is removed at once, without animation.
            stage.getRoot().removeActor(group);
        }
        stack.clear();
        group = null;
    }

    public void pop() {
        if (group != null) {
            group.addAction(Actions.sequence(Actions.moveTo(-group.getWidth() - 10, 0, 0.1f), Actions.removeActor()));
            stack.pop();
            group = null;
        }
    }

    public boolean hasPrevious() {
        // More than one entry means back would reveal an earlier group.
        return stack.size() > 1;
    }
}
