/*
 * Exercises MainActivity's start path across simulated processes, with CoreRestart.newProcess
 * clearing the statics before each test. MediaPlayer shadows are given media info and recorded as
 * they are created, so the newest player can be checked for playback. The tests cover
 * once-per-process setup, login counting in the save database, how the voice choice is kept, and
 * music pausing.
 */
package com.belletra.jsbc.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.Fee;

import cn.cmgame.billing.api.GameInterface;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Every MediaPlayer created during a test, in creation order. The last one is taken as the
	 * current music.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		CoreRestart.newProcess();
		// Robolectric's shadow player cannot prepare a source without media info. Here it gets
		// 60000 ms of duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private ActivityController<MainActivity> start() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Focus is given explicitly, since the pause test shows that music resumes only after
		// focus returns.
		c.windowFocusChanged(true);
		shadowOf(getMainLooper()).idle();
		return c;
	}

	private int logins() {
		Cursor c = PersisitenceHelper.getSingleton().getReadableDatabase()
				.rawQuery("SELECT login FROM user_behavior", null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void startSetsUpOncePerProcessAndLoadsTheSave() {
		MainActivity menu = start().get();
		Fee fee = Fee.getSingleton();
		// This payout only exists once the item tables are loaded, so it proves setup ran.
		assertEquals(2000000, Item.getInstance().getPayItem(405).giveGold);
		assertTrue(Constant.screenDensity > 0);
		assertEquals(1, logins());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.main_voice).getVisibility());
		assertNotNull(menu.findViewById(R.id.gift)); // new player: the gift is over the menu

		// A second start in the same process keeps the same Fee singleton and leaves the login
		// count unchanged, which shows setup ran once.
		start();
		assertSame(fee, Fee.getSingleton());
		assertEquals(1, logins());

		PlayerInfo.getInstance().setMoney(123456);
		Init.save(menu);
		// After a save and a new process, the money comes back from disk and the login count rises
		// to 2.
		CoreRestart.newProcess();
		start();
		assertEquals(123456, PlayerInfo.getInstance().getMoney());
		assertEquals(2, logins());
	}

	@Test
	public void voiceButtonTogglesMusicAndTheChoiceIsKept() {
		ActivityController<MainActivity> c = start();
		ImageButton voice = c.get().findViewById(R.id.main_voice);
		assertTrue(players.get(players.size() - 1).isPlaying());

		voice.performClick();
		assertFalse(PlayerInfo.getInstance().isVoiceEnable);
		// Turning voice off releases the audio player instead of only pausing it.
		assertFalse(AudioPlayer.getSingleton().hasCreated());
		assertEquals(R.drawable.main_voice_off, shadowOf(voice.getDrawable()).getCreatedFromResId());

		// The activity is fully destroyed but the process is not reset, so the next start must
		// take the off choice from the kept state.
		c.pause().stop().destroy();
		ActivityController<MainActivity> again = start();
		voice = again.get().findViewById(R.id.main_voice);
		assertEquals(R.drawable.main_voice_off, shadowOf(voice.getDrawable()).getCreatedFromResId());
		assertFalse(AudioPlayer.getSingleton().hasCreated());
		// The flag is forced true before loading, so reading it back false proves the off choice
		// is in the save on disk.
		PlayerInfo.getInstance().isVoiceEnable = true;
		Init.load(again.get());
		assertFalse(PlayerInfo.getInstance().isVoiceEnable);

		voice.performClick();
		assertTrue(PlayerInfo.getInstance().isVoiceEnable);
		assertTrue(players.get(players.size() - 1).isPlaying());
		assertEquals(R.drawable.main_voice_on, shadowOf(voice.getDrawable()).getCreatedFromResId());

		// the SDK's music setting off at a first start turns sound off
		GameInterface.sMusic = false;
		CoreRestart.newProcess();
		try {
			start();
		} finally {
			GameInterface.sMusic = true;
		}
		assertFalse(PlayerInfo.getInstance().isVoiceEnable);
		assertFalse(AudioPlayer.getSingleton().hasCreated());
	}

	@Test
	public void musicPausesInBackgroundButNotBetweenGameScreens() {
		ActivityController<MainActivity> c = start();
		MediaPlayer music = players.get(players.size() - 1);

		// Pausing the menu counts as going to the background, so the music stops.
		c.pause();
		assertFalse(music.isPlaying());
		c.resume();
		c.windowFocusChanged(true);
		assertTrue(music.isPlaying());

		// Opening help first makes the next pause a move between game screens, and the music keeps
		// playing.
		c.get().help(null);
		c.pause();
		assertTrue(music.isPlaying());
	}
}
