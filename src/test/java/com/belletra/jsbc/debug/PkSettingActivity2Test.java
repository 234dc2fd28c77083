/*
 * Seeds the shared AI attributes, starts the activity and checks that the fields show them. It
 * then edits some fields and finishes the activity. Finally it checks that the parsed values were
 * written back to the same attribute object and to PKSettingData.raceDescriptor.
 */
package com.belletra.jsbc.debug;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.EditText;

import com.CL.CrazyRacing.game.R;
import com.belletra.jsbc.play.ai.PKSettingData;
import com.belletra.jsbc.play.data.MulitPlayerData;

/** The PK settings show the opponent's AI values and write the edited ones back on finish. */
@RunWith(RobolectricTestRunner.class)
public class PkSettingActivity2Test {
	@Test
	public void showsAndWritesBack() {
		MulitPlayerData.AiAttribute ai = PKSettingData.getPKInfo().getAiAttribute();
		// Per the asserts below, item 2's fire points and usage count appear in the mine fields,
		// shown joined with a comma.
		ai.setFireTP(2, new long[] { 100, 250 });
		ai.setItemUsageNums(2, 3);
		PkSettingActivity2 act = Robolectric.buildActivity(PkSettingActivity2.class).setup().get();
		assertEquals("100,250", text(act, R.id.mineFireTimePoints));
		assertEquals("3", text(act, R.id.mineUsageTimes));
		// Defaults are expected in fields this test does not seed: -1 fault points and race cup 1.
		assertEquals("-1", text(act, R.id.faultTimePoints));
		assertEquals("1", text(act, R.id.raceCup));

		((EditText) act.findViewById(R.id.mineUsageTimes)).setText("5");
		((EditText) act.findViewById(R.id.speedUpFireTimePoints)).setText("5000,6000");
		((EditText) act.findViewById(R.id.raceIndex)).setText("2");
		((EditText) act.findViewById(R.id.bigBombTimePoints)).setText(" 7000, 8000 ");
		int acc = ai.getAccTriggerNum();
		((EditText) act.findViewById(R.id.accNum)).setText(""); // cleared: keeps its value
		// The test calls finish alone, so the write-back must happen on that path.
		act.finish();
		assertArrayEquals(new long[] { 7000, 8000 }, ai.getFireTimePoints(5));
		assertEquals(acc, ai.getAccTriggerNum());
		assertEquals(5, ai.getLeftItemUsageNums(2));
		// The speed-up field writes to item 4's fire points.
		assertArrayEquals(new long[] { 5000, 6000 }, ai.getFireTimePoints(4));
		assertArrayEquals(new long[] { -1 }, ai.getFaultTimePoints());
		// The raceIndex edit lands in the static raceDescriptor rather than in the AI attributes.
		assertEquals(2, PKSettingData.raceDescriptor.raceIndex);
	}

	private static String text(PkSettingActivity2 act, int id) {
		return ((EditText) act.findViewById(id)).getText().toString();
	}
}
