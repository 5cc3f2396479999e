/*
 * Manages the player's station as a 50×50 grid of units whose collision boxes are fixtures on a
 * single kinematic Box2D body, each offset from the station center. The first command center fixes
 * the center, grid cells are addressed as HALF_GRID_SIZE plus the rounded offset from it, and move
 * shifts the center, the body and every unit by the same clamped amount. Selecting a unit spawns
 * up to four temporary empty slots around it for building. buy, sell, repair and upgrade adjust
 * GameStats cash and drive the HUD. update runs each frame: it reruns orphan detection when
 * flagged (a breadth-first flood from the command centers), grows the size estimate, removes units
 * marked for removal and flags the station dead when no command center remains; after a load,
 * afterLoad must run to recompute orphans.
 */
package com.renrevex.asteroid.ingame.unit;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Disposable;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.render.GameRenderer;
import com.renrevex.asteroid.utils.Serializer;
import com.lorrevan.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Station implements Disposable {

    /**
     * Limits, in whole grid cells, for placing empty slots around the center; vertical offsets are
     * measured from center.y + 7.
     */
    private static final int MAX_UP = 4;
    private static final int MAX_DOWN = 13;
    private static final int MAX_HORIZONTAL = 8;
    public static final int GRID_SIZE = 50;
    public static final int HALF_GRID_SIZE = GRID_SIZE / 2;
    /**
     * Bounds on how far the center may sit from the camera: move clamps to them, and the percent
     * methods normalise by them.
     */
    public final float MAX_CENTER_CAM_DELTA_X = 2.5f;
    public final float MIN_CENTER_CAM_DELTA_X = -MAX_CENTER_CAM_DELTA_X;
    public final float MAX_CENTER_CAM_DELTA_Y = 3.0f;
    public final float MIN_CENTER_CAM_DELTA_Y = -1.0f - 3.5f;
    public Unit selected;
    public final UnitPool units;
    public final ArrayList<Unit> commandCenters;
    public boolean powerDown;
    public boolean dead;
    public Vector2 center;
    public float highlightTime;
    /**
     * Rough half-width of the station. The code shown only ever enlarges it, checking each unit in
     * update while recalculateSize is set.
     */
    public transient float size;
    public transient Enemy target;
    public transient ArrayList<UnitType> availableUnits;
    private Unit[][] grid;
    private boolean reachedRightEdge = false;
    private boolean reachedLeftEdge = false;
    private final Body stationBody;
    private final PolygonShape unitShape;
    private boolean recalculateSize;
    private boolean checkOrphans;
    /**
     * Temporary build slots around the selection, indexed by direction constant, so Unit.NORTH to
     * Unit.WEST must fall within 0..3.
     */
    private Unit[] emptySlots;

    public Station() {
        AnalyticsManager.event("Game.NewStation", 300);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(0, 0);
        // Kinematic, so forces do not move it; move and LoadStation reposition it with
        // setTransform.
        stationBody = GameWorld.world.createBody(bodyDef);

        unitShape = new PolygonShape();

        grid = new Unit[GRID_SIZE][GRID_SIZE];
        center = new Vector2();
        units = new UnitPool();
        commandCenters = new ArrayList<Unit>();
        emptySlots = new Unit[4];
        dead = false;
        availableUnits = new ArrayList<UnitType>();
        availableUnits.add(UnitType.get(UnitType.SOLAR_PANELS));
        availableUnits.add(UnitType.get(UnitType.SHIELD));
        availableUnits.add(UnitType.get(UnitType.REPAIR_DRONE));
        availableUnits.add(UnitType.get(UnitType.MINE));
        availableUnits.add(UnitType.get(UnitType.COMMAND_CENTER));
        availableUnits.add(UnitType.get(UnitType.BLASTER_GUN));
        availableUnits.add(UnitType.get(UnitType.ROCKET_LAUCHER));
        availableUnits.add(UnitType.get(UnitType.FREEZE_CANNON));
        availableUnits.add(UnitType.get(UnitType.SPLIT_LASER));
        availableUnits.add(UnitType.get(UnitType.FLAMETHROWER));
        reachedRightEdge = false;
        reachedLeftEdge = false;
    }

    @Override
    public void dispose() {
        units.dispose();
        unitShape.dispose();
        grid = null;
        emptySlots = null;
        availableUnits = null;
        if (GameWorld.world != null && stationBody != null) {
            GameWorld.world.destroyBody(stationBody);
        }
    }

    public Unit add(UnitType unitType, float x, float y, int arrayX, int arrayY) {
        Unit unit = units.get();
        unit.init(this, unitType, x, y, arrayX, arrayY);
        attach(unit);
        return unit;
    }

    /**
     * Walks from the primary command center in one direction and returns the last occupied cell
     * before an empty one, i.e. the outermost unit of that contiguous run. Example: with the
     * command center at (25,25) and cells 26 and 27 filled, EAST returns grid[27][25]. It returns
     * null if the walk reaches the grid edge, and needs at least one command center, since get(0)
     * throws otherwise.
     */
    public Unit getOnePeripheralUnit(int direction) {
        int dirX = 0;
        int dirY = 0;
        if (direction == Unit.NORTH) {
            dirY = 1;
        } else if (direction == Unit.SOUTH) {
            dirY = -1;
        }
        if (direction == Unit.EAST) {
            dirX = 1;
        } else if (direction == Unit.WEST) {
            dirX = -1;
        }

        Unit commandCenter = GameWorld.station.commandCenters.get(0);
        int x = commandCenter.arrayX;
        int y = commandCenter.arrayY;
        while (x + dirX < Station.GRID_SIZE && x + dirX >= 0 && y + dirY < Station.GRID_SIZE && y + dirY >= 0) {
            if (grid[x + dirX][y + dirY] == null) {
                return grid[x][y];
            }
            x += dirX;
            y += dirY;
        }
        return null;
    }

    protected void attach(Unit unit) {
        // Whatever already occupies the cell is detached first, which destroys its fixture and
        // frees it before the new unit takes its place.
        Unit old = grid[unit.arrayX][unit.arrayY];
        if (old != null)
            detach(old);
        if (unit.typeId == UnitType.COMMAND_CENTER) {
            commandCenters.add(unit);
            for (int i = 0; i < commandCenters.size(); i++) {
                commandCenters.get(i).sellable = i > 0; // dont allow to sell primary CC
            }
            // The center always follows the first command center; adding a second one does not
            // move it.
            center.set(commandCenters.get(0).pos);
        }

        grid[unit.arrayX][unit.arrayY] = unit;
        // Fixture offset in body-local space: the unit's distance from the center point raised by
        // 7, the same convention createSlotIfEmpty uses.
        Vector2 slotRelativePos = new Vector2(
                unit.pos.x - center.x,
                unit.pos.y - (center.y + 7.0f)
        );

        unitShape.setAsBox(0.5f, 0.5f, slotRelativePos, 0.0f);
        unit.fixture = stationBody.createFixture(unitShape, 1.0f);
        unit.fixture.setUserData(unit);
        // Empty slots become sensors, so they report contacts without colliding.
        unit.fixture.setSensor(unit.def.type == UnitType.TYPE_EMPTY);
        unit.fixture.setRestitution(0);
        recalculateSize = true;
    }

    protected void detach(Unit unit) {
        // The cell is cleared only if it still holds this unit, so detaching a replaced unit never
        // wipes out its replacement.
        if (grid[unit.arrayX][unit.arrayY] == unit)
            grid[unit.arrayX][unit.arrayY] = null;

        if (unit.typeId == UnitType.COMMAND_CENTER) {
            commandCenters.remove(unit);
            for (int i = 0; i < commandCenters.size(); i++) {
                commandCenters.get(i).sellable = i > 0; // dont allow to sell primary CC
            }
            if (!commandCenters.isEmpty())
                center.set(commandCenters.get(0).pos);
        }
        if (unit.fixture != null) {
            stationBody.destroyFixture(unit.fixture);
            unit.fixture = null;
        }
        unit.active = false;
        unit.free();
        // Removing an empty slot cannot disconnect anything or change the size, so only real units
        // trigger those passes.
        if (unit.def.type != UnitType.TYPE_EMPTY) {
            checkOrphans = true;
            recalculateSize = true;
        }
    }

    protected void removeFromGrid(Unit unit) {
        grid[unit.arrayX][unit.arrayY] = null;
    }

    /**
     * @return [-1f,1f]
     */
    public float centerCameraDeltaXPerc() {
        float centerCameraDeltaX = (center.x - GameWorld.cameraPos.x);
        float perc;
        if (centerCameraDeltaX > 0) {
            perc = centerCameraDeltaX / MAX_CENTER_CAM_DELTA_X;
        } else {
            // The two negations cancel, so both branches reduce to delta / 2.5; example: a delta
            // of -1.25 gives -0.5.
            perc = -centerCameraDeltaX / -MAX_CENTER_CAM_DELTA_X;
        }
        return Math.min(Math.max(perc, -1f), 1f);
    }

    /**
     * @return [-1f,1f]
     */
    public float centerCameraDeltaYPerc() {
        float centerCameraDeltaY = (center.y - GameWorld.cameraPos.y);
        float perc;
        if (centerCameraDeltaY > 0) {
            perc = centerCameraDeltaY / MAX_CENTER_CAM_DELTA_Y;
        } else {
            // Negative offsets are scaled by 4.5 instead of 3, so the range is asymmetric;
            // example: a delta of -2.25 gives -0.5.
            perc = -centerCameraDeltaY / MIN_CENTER_CAM_DELTA_Y;
        }
        return Math.min(Math.max(perc, -1f), 1f);
    }

    /**
     * @return [X,Y]
     */
    public Vector2 getStationBodyPosition() {
        return stationBody.getPosition();
    }

    /**
     * @return [Angle]
     */
    public float getStationBodyAngle() {
        return stationBody.getAngle();
    }

    public void move(float dx, float dy) {
        float targetCenterX = center.x + dx;
        float centerCameraDeltaX = targetCenterX - GameWorld.cameraPos.x;

        // Each edge event is sent at most once per station, the first time the requested center
        // lands more than 2 units off the camera.
        if (centerCameraDeltaX > +2 && !reachedRightEdge) {
            AnalyticsManager.event("Game.Station.AtRightEdge", 100);
            reachedRightEdge = true;
        }
        if (centerCameraDeltaX < -2 && !reachedLeftEdge) {
            AnalyticsManager.event("Game.Station.AtLeftEdge", 100);
            reachedLeftEdge = true;
        }

        // The 0.02 margin over the limits lets small overshoots through. Past the margin, dx is
        // cut so the center lands exactly on the limit. Example: with the camera at x 0, center
        // 2.4 and dx 0.3, the target 2.7 exceeds 2.52, so dx becomes 0.1.
        if (center.x + dx > 2.52f + GameWorld.cameraPos.x) {
            dx = (MAX_CENTER_CAM_DELTA_X + GameWorld.cameraPos.x) - center.x;
        }
        if (center.x + dx < -2.52f + GameWorld.cameraPos.x) {
            dx = (MIN_CENTER_CAM_DELTA_X + GameWorld.cameraPos.x) - center.x;
        }
        if (center.y + dy > 3.02f + GameWorld.cameraPos.y) {
            dy = (MAX_CENTER_CAM_DELTA_Y + GameWorld.cameraPos.y) - center.y;
        }
        if (center.y + dy < -4.52f + GameWorld.cameraPos.y) {
            dy = (MIN_CENTER_CAM_DELTA_Y + GameWorld.cameraPos.y) - center.y;
        }

        center.x += dx;
        center.y += dy;
        float bodyX = stationBody.getPosition().x;
        float bodyY = stationBody.getPosition().y;
        float angle = stationBody.getAngle();
        // The body, the center and every unit move by the same clamped delta so the fixture
        // offsets stay valid.
        stationBody.setTransform(bodyX + dx, bodyY + dy, angle);
        for (int i = 0; i < units.size; i++) {
            Unit unit = units.items[i];
            unit.move(dx, dy);
        }
    }

    public void update(float delta) {

        // Orphan detection is deferred to here and runs at most once per frame, however many
        // detaches set the flag.
        if (checkOrphans) {
            checkOrphans();
        }

        // Drops a target that is inactive, still spawning or destroyed.
        if (target != null && (!target.active || target.spawnTime > 0 || target.life <= 0)) {
            target = null;
        }

        if (selected != null) {
            highlightTime += delta;
            if (selected.life <= 0 || !selected.active || selected.orphan) {
                // Parsed as (empty and no neighbours) or not empty: a dead, inactive or orphaned
                // real unit is always deselected, while an empty slot stays selected as long as it
                // touches some unit.
                if (selected.def.type == UnitType.TYPE_EMPTY && getNeighborCount(selected) == 0 || selected.def.type != UnitType.TYPE_EMPTY)
                    select(null, true);
            }
        }

        // Assumed dead until the loop finds a command center.
        dead = true;
        for (int i = 0; i < units.size; i++) {
            Unit unit = units.items[i];
            unit.update(delta);

            if (recalculateSize) {
                if (unit.pos.x > size)
                    size = unit.pos.x;
                else if (unit.pos.x < -size) {
                    size = -unit.pos.x;
                }
                if (unit.pos.y > size * 2.0f) // allow taller station then wide
                    size = unit.pos.y * 0.5f;
                else if (unit.pos.y < -size * 2.0f) {
                    size = -unit.pos.y * 0.5f;
                }
            }

            if (unit.typeId == UnitType.COMMAND_CENTER) {
                dead = false;
            }
            // Detach runs only while the unit still owns a fixture, so a unit already detached is
            // not detached twice before leaving the pool.
            if (unit.markedToRemove) {
                if (unit.fixture != null)
                    detach(unit);
                units.remove(i);
                i--; // compensate for i++
            }
        }
        recalculateSize = false;

        // While something is selected, its empty slots are handed to the renderer each frame.
        if (selected != null) {
            for (int i = 0; i < 4; i++) {
                Unit slot = emptySlots[i];
                if (slot != null) {
                    GameRenderer.EMPTY_LAYER.add(slot);
                }
            }
        }
    }

    public int getNeighborCount(Unit unit) {
        int neighborCount = 0;
        if (getNeighbor(unit, Unit.NORTH) != null)
            neighborCount++;
        if (getNeighbor(unit, Unit.SOUTH) != null)
            neighborCount++;
        if (getNeighbor(unit, Unit.EAST) != null)
            neighborCount++;
        if (getNeighbor(unit, Unit.WEST) != null)
            neighborCount++;
        return neighborCount;
    }

    /**
     * No bounds check: a unit in the outermost row or column would index outside the grid. The
     * slot limits keep offsets within ±8 horizontally and +4/−13 vertically of index 25. Any other
     * direction value returns null.
     */
    public Unit getNeighbor(Unit unit, int direction) {
        Unit neighbor = null;
        switch (direction) {
            case Unit.NORTH:
                neighbor = grid[unit.arrayX][unit.arrayY + 1];
                break;
            case Unit.SOUTH:
                neighbor = grid[unit.arrayX][unit.arrayY - 1];
                break;
            case Unit.EAST:
                neighbor = grid[unit.arrayX + 1][unit.arrayY];
                break;
            case Unit.WEST:
                neighbor = grid[unit.arrayX - 1][unit.arrayY];
                break;
        }
        return neighbor;
    }

    /**
     * Marks every unit orphaned, clears the flag on each command center, then floods outward from
     * each one, so only units not linked to any command center stay orphaned.
     */
    public void checkOrphans() {
        checkOrphans = false;
        int i = 0;
        for (i = 0; i < units.size; i++) {
            units.items[i].orphan = true;
        }

        int size = commandCenters.size();
        for (i = 0; i < size; i++) {
            Unit command = commandCenters.get(i);
            command.orphan = false;
        }

        for (i = 0; i < size; i++) {
            relinkUnits(commandCenters.get(i));
        }
    }


    /**
     * Breadth-first search that uses the orphan flag as the visited mark, so each unit is queued
     * at most once. Inactive units are never entered, so they do not carry the link further.
     */
    private void relinkUnits(Unit command) {
        Unit c;
        int i = 0;
        Queue<Unit> inspected = new LinkedBlockingQueue<Unit>();
        inspected.add(command);
        while (!inspected.isEmpty()) {
            c = inspected.poll();
            for (i = 0; i <= 3; i++) {
                Unit n = getNeighbor(c, i);
                if (n != null && n.orphan && n.active) {
                    n.orphan = false;
                    inspected.add(n);
                }
            }
        }
    }

    public void select(Unit unit, boolean showMenu) {
        selected = unit;
        highlightTime = 0.0f;
        // Deselecting frees every temporary slot and hides the HUD.
        if (unit == null) {
            for (int i = 0; i < 4; i++) {
                Unit slot = emptySlots[i];
                if (slot != null) {
                    slot.free();
                }
                emptySlots[i] = null;
            }
            UnitHud.hide();
        } else {
            boolean selectedEmptySlot = false;
            // remove all other empty slots from physics
            for (int i = 0; i < 4; i++) {
                Unit slot = emptySlots[i];
                if (slot != null) {
                    if (slot == unit) {
                        selectedEmptySlot = true;
                    } else {
                        if (slot.fixture != null) {
                            stationBody.destroyFixture(slot.fixture);
                            slot.fixture = null;
                        }
                        slot.free();
                        emptySlots[i] = null;
                    }
                }
            }
            // Selecting a placeholder or one of the current slots opens the building menu and
            // spawns no new slots. Any other unit gets its own menu and fresh slots on its four
            // sides.
            if (unit.def.id == UnitType.PLACEHOLDER || selectedEmptySlot) {
                UnitHud.showBuildingMenu(this);
                Common.clickSound();
            } else {
                if (showMenu) {
                    UnitHud.showUnitMenu(unit);
                    Common.clickSound();
                }
                // add new empty slots
                createSlotIfEmpty(unit, Unit.NORTH, 0, 1);
                createSlotIfEmpty(unit, Unit.SOUTH, 0, -1);
                createSlotIfEmpty(unit, Unit.EAST, 1, 0);
                createSlotIfEmpty(unit, Unit.WEST, -1, 0);
            }
        }
    }

    private void createSlotIfEmpty(Unit anchor, int direction, int xShift, int yShift) {

        // The old reference is dropped first; select has already freed any slot that was not the
        // selection.
        emptySlots[direction] = null;

        float anchorX = anchor.pos.x + xShift;
        float anchorY = anchor.pos.y + yShift;

        // Grid offset from the center, rounded to whole cells. Example: one cell below a unit
        // sitting 13 below the raised center gives gridDy −14, which is past MAX_DOWN, so no slot
        // is made.
        int gridDx = Math.round(anchorX - center.x);
        int gridDy = Math.round(anchorY - (center.y + 7.0f));

        if (gridDx > Station.MAX_HORIZONTAL || gridDx < -Station.MAX_HORIZONTAL || gridDy > Station.MAX_UP || gridDy < -Station.MAX_DOWN) {
            return; // do not create slot outside of reasonable bounds
        }

        Unit neighbor = getNeighbor(anchor, direction);
        // Placeholders count as open, so a slot is overlaid on them for rebuilding.
        if (neighbor == null || neighbor.def.id == UnitType.PLACEHOLDER) {
            Unit slot = units.get();
            int indexX = Station.HALF_GRID_SIZE + gridDx;
            int indexY = Station.HALF_GRID_SIZE + gridDy;
            UnitType def = UnitType.get(UnitType.EMPTY, 0);
            slot.init(this, def, anchorX, anchorY, indexX, indexY);

            Vector2 slotRelativePos = new Vector2(
                    slot.pos.x - center.x,
                    slot.pos.y - (center.y + 7.0f)
            );

            unitShape.setAsBox(0.5f, 0.5f, slotRelativePos, 0.0f);
            slot.fixture = stationBody.createFixture(unitShape, 1.0f);
            slot.fixture.setUserData(slot);
            slot.fixture.setSensor(true);
            emptySlots[direction] = slot;
        }
    }

    private void loadUnit(Unit unit) {
        // Captured before init so the saved flag decides attachment. Saved empty slots are
        // dropped, and saved orphans are initialised but get no grid cell or fixture.
        boolean orphan = unit.orphan;
        float x = unit.pos.x;
        float y = unit.pos.y;
        unit.init(this, UnitType.get(unit.typeId, unit.level), x, y, unit.arrayX, unit.arrayY);
        if (unit.def.type == UnitType.TYPE_EMPTY) {
            unit.free();
        } else if (!orphan) {
            attach(unit);
        }
    }

    public Unit getOneEmptyUnit() {
        // Returns the first slot in direction order, or null when none exist.
        for (int i = 0; i < 4; i++) {
            Unit slot = emptySlots[i];
            if (slot != null)
                return slot;
        }
        return null;
    }

    public Unit getOneUnit(int unitId, int level) {
        // Returns the first match in pool order, or null.
        for (int i = 0; i < units.size; i++) {
            Unit unit = GameWorld.station.units.items[i];
            if (unit.typeId == unitId && unit.level == level)
                return unit;
        }
        return null;
    }

    public void powerDown() {
        powerDown = true;
        Sounds.play(Sounds.STATION_POWER_DOWN);
    }

    public void powerUp() {
        powerDown = false;
        Sounds.play(Sounds.STATION_POWER_UP);
    }

    public void LoadStation(LoadSaveManager.GameData gameData) throws JSONException {
        // Requires a "units" array and a "stationProperties" object holding centerX, centerY,
        // stationBodyX, stationBodyY and stationBodyAngle; org.json throws JSONException for any
        // missing key.
        JSONArray jsonUnits = gameData.data.getJSONArray("units");
        for (int i = 0; i < jsonUnits.length(); i++) {
            Unit unit = GameWorld.station.units.get();
            Serializer.toObject(jsonUnits.getJSONObject(i), unit);
            loadUnit(unit);
        }

        JSONObject jsonStationProperties = gameData.data.getJSONObject("stationProperties");
        // The saved center replaces the one set by attached command centers, after the unit
        // fixtures have already been built against that one.
        center.x = (float) jsonStationProperties.getDouble("centerX");
        center.y = (float) jsonStationProperties.getDouble("centerY");

        // restore station body position and angle
        float stationBodyX = (float) jsonStationProperties.getDouble("stationBodyX");
        float stationBodyY = (float) jsonStationProperties.getDouble("stationBodyY");
        float stationBodyAngle = (float) jsonStationProperties.getDouble("stationBodyAngle");
        stationBody.setTransform(stationBodyX, stationBodyY, stationBodyAngle);
    }

    public void buy(UnitType def) {
        if (selected != null) {
            GameStats.cash.value -= def.price;
            Sounds.play(Sounds.STATION_BUILD);
            // Builds on the selected cell, replacing whatever occupies it, then selects the new
            // unit to spawn slots around it.
            Unit unit = add(def, selected.pos.x, selected.pos.y, selected.arrayX, selected.arrayY);
            if (def.id != 0) {
                int battle = LevelManager.level != null ? LevelManager.level.currBattleLevel : 0;
                AnalyticsManager.event("Campaign.NewUnit",100,
                        "unitId", def.id,
                        "unitType", def.type,
                        "gameMode", LevelManager.gameMode,
                        "level", def.level,
                        "battle", battle,
                        "difficulty", LevelManager.dificultyMode,
                        "cashAmount", GameStats.cash.value
                );
            }
            select(unit, true);
        }
    }

    public void sell(Unit unit) {
        GameStats.cash.value += unit.sellPrice();
        // A unit with two or more neighbours becomes a placeholder that keeps its cell occupied. A
        // leaf unit with at most one neighbour is removed outright, after deselection has freed
        // the slots.
        if (getNeighborCount(unit) > 1) {
            unit.placeholder();
            select(unit, true);
        } else {
            select(null, true);
            detach(unit);
        }
        Sounds.play(Sounds.STATION_SELL);
    }

    public void repair(Unit unit) {
        GameStats.cash.value -= unit.repairPrice();
        // Repair always restores full life, 100.
        unit.life = 100;
        UnitHud.refresh();
        Sounds.play(Sounds.STATION_REPAIR);
    }

    public void upgrade(Unit unit) {
        GameStats.cash.value -= unit.upgradePrice();
        unit.upgrade();
        Sounds.play(Sounds.STATION_UPGRADE);
        UnitHud.refresh();
    }

    public void target(Enemy enemy) {
        target = enemy;
    }

    public void afterLoad() {
        // Saved orphans were not attached, so the links are recomputed here. Calling powerDown
        // again restores the flag and replays its sound.
        checkOrphans();
        if (powerDown)
            powerDown();
    }

}
