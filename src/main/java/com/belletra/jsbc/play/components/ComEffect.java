/*
 * Flags the race sets on a car for the effect layer; consumeOneShots clears the hit count and the
 * camera shake after an update, but leaves the defense flag alone.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

/**
 * Requests for visual effects on a car. The one-shot requests are taken back after each update (the renderer
 * stand-in draws nothing); showDefenseEffect lasts while the defense buff runs.
 */
public class ComEffect extends Component {
	public int showHittedEffect;
	public boolean showCameraShakeEffect;
	public boolean showDefenseEffect;

	@Override
	public ComponentType getType() {
		return ComponentType.EFFECT;
	}

	public void consumeOneShots() {
		showHittedEffect = 0;
		showCameraShakeEffect = false;
	}
}
