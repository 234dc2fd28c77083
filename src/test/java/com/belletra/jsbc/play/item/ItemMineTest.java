package com.belletra.jsbc.play.item;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.main.RaceStart;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.BuffDefense;
import com.belletra.jsbc.play.buff.BuffWait;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComEffect;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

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
		player = race.getCars().get(0);
		npc = race.getCars().get(1);
	}

	private ItemMine fly(GameEntity src, GameEntity dest) {
		ItemMine mine = (ItemMine) ItemBase.create(2, race.getGameContext());
		mine.setUserObject(race.getRaceContext());
		mine.use(src, dest, null);
		for (int i = 0; i < 100 && !mine.isOver(); i++) {
			mine.update(16);
		}
		return mine;
	}

	private static ComBuff buff(GameEntity car) {
		return (ComBuff) car.getComponent(Component.ComponentType.BUFF);
	}

	@Test
	public void withoutTargetTheMineDriftsBackAndGoes() {
		ItemMine mine = (ItemMine) ItemBase.create(2, race.getGameContext());
		mine.use(player, null, null);
		assertTrue(race.getGameContext().getWorld().containsObject(mine.mModel.getObject3d()));
		mine.update(1000);
		mine.update(1000);
		assertFalse(mine.isOver());
		assertTrue(mine.mModel.position().z < 0);
		mine.update(1);
		assertTrue(mine.isOver());
		assertFalse(race.getGameContext().getWorld().containsObject(mine.mModel.getObject3d()));
	}

	@Test
	public void aHitStunsTwiceAsLongFromAnAngrySource() {
		buff(npc).addBuff(new Buff(60000) {
			@Override
			public BuffType getType() {
				return BuffType.ANGRY;
			}
		});
		assertTrue(fly(npc, player).isOver());
		assertEquals(2 * 1500, buff(player).getBuff(Buff.BuffType.WAIT).getLeftTime());
		assertTrue(((ComEffect) player.getComponent(Component.ComponentType.EFFECT)).showCameraShakeEffect);
		fly(player, npc);
		assertEquals(1500, buff(npc).getBuff(Buff.BuffType.WAIT).getLeftTime());
		assertEquals(1, race.getRaceContext().mTaskInfo.mMineHidCounts);
	}

	@Test
	public void aDefenseBlocksAndThePlayerGetsTheAbsorbedMine() {
		int mines = PlayerInfo.getInstance().getItemMine();
		BuffDefense defense = new BuffDefense(10000, 1);
		buff(player).addBuff(defense);
		fly(npc, player);
		assertFalse(buff(player).hasBuff(Buff.BuffType.WAIT));
		assertEquals(1, race.getRaceContext().mTaskInfo.mDefensedCounts);
		assertFalse(defense.canAbsorbDamage());
		RaceStart.run(100);
		assertEquals(mines + 1, PlayerInfo.getInstance().getItemMine());
	}

	@Test
	public void defenseStacksAndIsZeroedAndAStunStopsTheCar() {
		ComEffect effect = (ComEffect) player.getComponent(Component.ComponentType.EFFECT);
		BuffDefense defense = new BuffDefense(1000, 1);
		buff(player).addBuff(defense);
		buff(player).addBuff(new BuffDefense(500, 2));
		assertSame(defense, buff(player).getBuff(Buff.BuffType.DEFENSE));
		assertEquals(3, defense.getAbsorCount());
		assertTrue(effect.showDefenseEffect);
		RaceStart.run(1100);
		assertNull(buff(player).getBuff(Buff.BuffType.DEFENSE));
		assertEquals(0, defense.getAbsorCount());
		assertFalse(effect.showDefenseEffect);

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
