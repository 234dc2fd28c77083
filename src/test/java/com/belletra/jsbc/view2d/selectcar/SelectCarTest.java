/*
 * Each test resets the process, reaches SelectCar through MainActivity.beginGame, and then drives
 * the screen's controls: labels, arrows, swipes on the pager, the next button and dialogs. started
 * idles 10 s of simulated time and returns the class of the activity started, or null if none, so
 * null means the screen stayed. Billing follows GameInterface.sPay, reset after each test. An
 * arrow tap sets isClick and starts the thread th, and the arrows ignore taps until its wait runs
 * out. That wait passes in real time, which is why some tests call Thread.sleep.
 */
package com.belletra.jsbc.view2d.selectcar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import cn.cmgame.billing.api.GameInterface;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.main.*;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.view2d.challenge.*;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** SelectCar: browsing and buying cars, fragment cars and the challenge entry. */
@RunWith(RobolectricTestRunner.class)
public class SelectCarTest {
	private SelectCar screen;
	private PlayerInfo.Info info;

	@Before
	public void setUp() {
		CoreRestart.newProcess();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.beginGame(new View(main));
		info = PlayerInfo.getInstance();
		screen = Robolectric.buildActivity(SelectCar.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@After
	public void tearDown() {
		GameInterface.sPay = false;
	}

	private String next() {
		screen.findViewById(R.id.next).performClick();
		// Reports only what this click started, since started consumes the pending intent.
		return started();
	}

	private String started() {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		// getNextStartedActivity pops the intent, so a later call only sees newer starts.
		Intent started = shadowOf(screen).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private int nextImage() {
		// The resource id the next button shows, for example R.drawable.buy while the chosen car
		// is not owned.
		return shadowOf(((ImageButton) screen.findViewById(R.id.next)).getDrawable()).getCreatedFromResId();
	}

	private ViewGroup pager() {
		ViewGroup box = screen.findViewById(R.id.select_car_viewGroup);
		// The pager is taken to be the last child of select_car_viewGroup; adding a child after it
		// in the layout would break every swipe.
		return (ViewGroup) box.getChildAt(box.getChildCount() - 1);
	}

	private void swipe() { // one page left
		// Drags from x 250 to 50 at y 100 in 50 ms steps, ending with UP; the idle lets the page
		// settle. Each swipe raises CAR_ID by one, for example 2 to 3.
		int[] x = { 250, 150, 50, 50 };
		int[] action = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			pager().dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action[i], x[i], 100, 0));
		}
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void browseBuyWithGoldAndLockedCars() throws InterruptedException {
		((ViewGroup) screen.findViewById(R.id.llayout)).getChildAt(2).performClick(); // label of car 1
		assertEquals(1, info.CAR_ID);
		assertEquals(R.drawable.buy, nextImage());
		assertEquals(5, ((ViewGroup) screen.findViewById(R.id.select_car_bar1)).getChildCount());
		assertNull(next());
		// The right button of the buy dialog buys car 1, and money ends at 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
		assertTrue(info.car.contains(1));
		assertEquals(0, info.getMoney());

		screen.clickRight(null);
		assertEquals(2, info.CAR_ID);
		swipe();
		assertEquals(3, info.CAR_ID); // needs 6 cups
		View page = pager().getChildAt(3);
		assertEquals(View.VISIBLE, page.findViewById(R.id.select_car_car_lock_by_cups).getVisibility());
		assertEquals(R.drawable.finish_num_6,
				shadowOf(page.findViewById(R.id.select_car_cup_num_ones).getBackground()).getCreatedFromResId());
		// A cup-locked car shows its lock and the needed cup digit 6. Next starts nothing yet
		// stays enabled.
		assertNull(next());
		assertTrue(screen.findViewById(R.id.next).isEnabled());

		info.setCup(6);
		assertNull(next()); // 20万 gold, has 0
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// With 6 cups, the car needs gold the player lacks; the positive answer opens
		// StoreBuyGold.
		assertEquals(StoreBuyGold.class.getName(), started());
		((ViewGroup) screen.findViewById(R.id.llayout)).getChildAt(0).performClick(); // car 0
		screen.clickLeft(null); // the tap thread waits, and ends when the screen is left
		assertEquals(SelectMap.class.getName(), next());
		screen.th.join(3000);
		// Leaving through SelectMap must end the tap thread within 3 s.
		assertFalse(screen.th.isAlive());
	}

	@Test
	public void fragmentCarsLeadBackToTheMainScreenAndToTheLuckDraw() {
		for (int i = 0; i < 6; i++) {
			// Six swipes from car 0 land on car 6, whose next returns to MainActivity; one more
			// reaches car 7, whose next opens the luck draw.
			swipe();
		}
		assertEquals(MainActivity.class.getName(), next()); // car 6
		swipe();
		assertEquals(LuckDrawActivity.class.getName(), next()); // car 7
	}

	@Test
	public void challengeEntryRacesInPkMode() {
		// The challenge entry needs all three extras; it leads through RenvengeSelectItem to a
		// race that has a PK record.
		Intent challenge = new Intent(screen, SelectCar.class).putExtra("from", "challenge")
				.putExtra("npc", new ChallengerInfo()).putExtra("player", new ChallengerInfo());
		screen = Robolectric.buildActivity(SelectCar.class, challenge).setup().get();
		screen.findViewById(R.id.next).performClick();
		Intent items = shadowOf(screen).getNextStartedActivity();
		assertEquals(RenvengeSelectItem.class.getName(), items.getComponent().getClassName());
		Activity select = Robolectric.buildActivity(RenvengeSelectItem.class, items).setup().get();
		select.findViewById(R.id.start).performClick();
		Robolectric.buildActivity(GameActivity.class, shadowOf(select).getNextStartedActivity()).setup();
		assertNotNull(RuntimeGameInfo.getInstance().getRace().getRaceContext().getPkRecord());
	}

	@Test
	public void buyMoneyCarAndCupsThroughBilling() throws InterruptedException {
		screen.clickRight(null);
		screen.clickRight(null); // ignored: arrows wait between taps
		swipe();
		// The second arrow tap was ignored, so one arrow tap plus one swipe gives car 2.
		assertEquals(2, info.CAR_ID);
		assertNull(next()); // unpaid
		assertFalse(info.car.contains(2));
		GameInterface.sPay = true;
		// Once paid, car 2 is owned, but next still starts nothing.
		assertNull(next());
		assertTrue(info.car.contains(2));

		screen.onObtainCupsClick(null);
		started();
		assertTrue(info.getCup() > 0);
		assertEquals("计费成功", ShadowToast.getTextOfLatestToast());

		for (int i = 0; i < 30 && screen.isClick; i++) {
			// Polls for at most 3 s of real time until the arrows answer again.
			Thread.sleep(100); // the last arrow tap's wait runs out
		}
		int car = info.CAR_ID;
		screen.store(null); // the store opens over this screen; back from it, the arrows answer again
		// Taps right up to 80 times, 100 ms apart, so the arrows must reach car + 2 within about 8
		// s after the store returns.
		for (int i = 0; i < 80 && info.CAR_ID < car + 2; i++) {
			screen.clickRight(null);
			Thread.sleep(100);
		}
		assertEquals(car + 2, info.CAR_ID);
	}
}
