/*
 * A component wrapping the skill tree passed in at construction; the tree is only read through
 * getSkillTree and never replaced.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.view2d.skill.SkillTree;

/**
 * The item skill levels of a car's driver.
 */
public class ComSkill extends Component {
	private SkillTree mSkillTree;

	public ComSkill(SkillTree skillTree) {
		mSkillTree = skillTree;
	}

	@Override
	public ComponentType getType() {
		return ComponentType.SKILL;
	}

	public SkillTree getSkillTree() {
		return mSkillTree;
	}
}
