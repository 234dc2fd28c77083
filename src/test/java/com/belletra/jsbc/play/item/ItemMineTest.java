/*
 * Tests the mine item inside a race on map 1 started by RaceStart, together with an npc entity
 * built by hand from just the components a mine reads. fly makes item type 2 through
 * ItemBase.create, gives it the race context as its user object, and steps it in 16 ms frames
 * until it is over, for at most 100 frames (1.6 s). stunLeft measures a car's WAIT buff in
 * milliseconds by updating its ComBuff 1 ms at a time until the buff is gone. The last test
 * instead runs the race itself and compares distances to see whether a stun holds the car.
 */
package com.belletra.jsbc.play.item;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.main.RaceStart;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.BuffDefense;
import com.belletra.jsbc.play.buff.BuffWait;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComEffect;
import com.belletra.jsbc.play.components.ComSkill;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SkillTree;
import com.threed.jpct.Object3D;

/** Rules: the mine (drift, hit, stun doubled by an angry source, defense), defense stacking, the stun. */
@RunWith(RobolectricTestRunner.class)
public class ItemMineTest {
	private Race race;
	private GameEntity player;
	private GameEntity npc;

	@Before
	public void setUp() {
		RaceStart.start(1, 1);
		race = RuntimeGameInfo.getInstance().getRace();
		player = race.getRaceData().playerCar;
		// The npc gets a model on an empty Object3D, movement, buffs, effects and a skill tree, so
		// a mine can hit it as either source or target.
		npc = GameEntity.create("npc", race.getGameContext()); // an opponent's car: the parts a mine reads
		ComModel3D model = new ComModel3D();
		model.init(new Object3D(0));
		npc.addComponent(model);
		ComMove move = new ComMove();
		move.init(400f, 1000f, 0);
		npc.addComponent(move);
		npc.addComponent(new ComBuff());
		npc.addComponent(new ComEffect());
		npc.addComponent(new ComSkill(new SkillTree()));
	}

	private ItemMine fly(GameEntity src, GameEntity dest) {
		// Id 2 must yield an ItemMine, or the cast fails.
		ItemMine mine = (ItemMine) ItemBase.create(2, race.getGameContext());
		// The race context carries mTaskInfo, whose hit and defense counters the tests read
		// afterwards.
		mine.setUserObject(race.getRaceContext());
		mine.use(src, dest, null);
		// The 100-frame limit stops a mine that never finishes; callers assert isOver where it
		// matters.
		for (int i = 0; i < 100 && !mine.isOver(); i++) {
			mine.update(16);
		}
		return mine;
	}

	private static ComBuff buff(GameEntity car) {
		return (ComBuff) car.getComponent(Component.ComponentType.BUFF);
	}

	/** The stun left on the car, counted down by its ComBuff as the race does. */
	private static long stunLeft(GameEntity car) {
		long left = 0;
		// Counts 1 ms ticks: a 1500 ms stun gives 1500. It only ends once the WAIT buff expires.
		for (; buff(car).hasBuff(Buff.BuffType.WAIT); left++) {
			buff(car).update(1);
		}
		return left;
	}

	@Test
	public void withoutTargetTheMineDriftsBackAndGoes() {
		ItemMine mine = (ItemMine) ItemBase.create(2, race.getGameContext());
		mine.use(player, null, null);
		// With no target, the mine is still alive after 2000 ms of updates, having moved to a
		// negative z, and 1 ms more ends it.
		mine.update(1000);
		mine.update(1000);
		assertFalse(mine.isOver());
		assertTrue(mine.mModel.position().z < 0);
		mine.update(1);
		assertTrue(mine.isOver());
	}

	@Test
	public void aHitStunsTwiceAsLongFromAnAngrySource() {
		// A 60000 ms buff whose only change is to report the ANGRY type, put on the npc as the
		// mine's source.
		buff(npc).addBuff(new Buff(60000) {
			@Override
			public BuffType getType() {
				return BuffType.ANGRY;
			}
		});
		assertTrue(fly(npc, player).isOver());
		// An angry source doubles the stun to 2 × 1500 = 3000 ms; the player's mine on the npc
		// gives the plain 1500. After both hits the hit counter stands at 1.
		assertEquals(2 * 1500, stunLeft(player));
		assertTrue(((ComEffect) player.getComponent(Component.ComponentType.EFFECT)).showCameraShakeEffect);
		fly(player, npc);
		assertEquals(1500, stunLeft(npc));
		assertEquals(1, race.getRaceContext().mTaskInfo.mMineHidCounts);
	}

	@Test
	public void aDefenseBlocksAndThePlayerGetsTheAbsorbedMine() {
		int mines = PlayerInfo.getInstance().getItemMine();
		// One absorb is enough to stop the npc's mine: no stun, one defense counted, and the buff
		// can absorb no more.
		BuffDefense defense = new BuffDefense(10000, 1);
		buff(player).addBuff(defense);
		fly(npc, player);
		assertFalse(buff(player).hasBuff(Buff.BuffType.WAIT));
		assertEquals(1, race.getRaceContext().mTaskInfo.mDefensedCounts);
		assertFalse(defense.canAbsorbDamage());
		// The absorbed mine reaches the player's stock only after the looper runs.
		RaceStart.run(100);
		assertEquals(mines + 1, PlayerInfo.getInstance().getItemMine());
	}

	@Test
	public void defenseStacksAndIsZeroedAndAStunStopsTheCar() {
		ComEffect effect = (ComEffect) player.getComponent(Component.ComponentType.EFFECT);
		BuffDefense defense = new BuffDefense(1000, 1);
		buff(player).addBuff(defense);
		// The second defense is merged into the first and not kept on its own: the absorb counts
		// add up, 1 + 2 = 3.
		buff(player).addBuff(new BuffDefense(500, 2));
		assertSame(defense, buff(player).getBuff(Buff.BuffType.DEFENSE));
		assertEquals(3, defense.getAbsorCount());
		assertTrue(effect.showDefenseEffect);
		// 1100 ms is past the first buff's 1000, so the buff is gone, its count is zeroed and the
		// effect is off.
		RaceStart.run(1100);
		assertNull(buff(player).getBuff(Buff.BuffType.DEFENSE));
		assertEquals(0, defense.getAbsorCount());
		assertFalse(effect.showDefenseEffect);

		// A 1000 ms stun, then a 2000 ms stun added at 500 ms. The car is still stopped at 2400 ms
		// and moving by 2700 ms. So the stun ends near 500 + 2000 = 2500 ms, not at 1000 + 2000 =
		// 3000 as adding the durations would give.
		buff(player).addBuff(new BuffWait(1000));
		float distance = race.getDistance(player);
		RaceStart.run(500);
		buff(player).addBuff(new BuffWait(2000));
		RaceStart.run(1900);
		assertEquals(distance, race.getDistance(player), 0f);
		RaceStart.run(300);
		assertTrue(race.getDistance(player) > distance);
	}
}
