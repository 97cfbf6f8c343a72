/*
 * Plays a two-hop jump on a view. Keyframed scale and translation values are combined into one
 * ObjectAnimator, which starts immediately and is returned so the caller can cancel it or listen
 * to it. Each hop squashes and stretches the view, lifts it by height pixels, holds, and lands.
 * The second hop repeats the first half a cycle later.
 */
package com.lorvaren.fqls.user.util;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BounceAnimationHelper {

    public static Animator playBounceAnimation(View bounceView, int height, int duration) {

        // scaleX 1.5 with scaleY 0.5 at fraction 0.05 squashes the view, and 0.8 with 1.15 at 0.1
        // stretches it, before both return to 1 at 0.15; the same pulse repeats from 0.55 to 0.65.
        PropertyValuesHolder valuesHolderScaleX = PropertyValuesHolder.ofKeyframe("scaleX",
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(0.05f, 1.5f),
                Keyframe.ofFloat(0.1f, 0.8f),
                Keyframe.ofFloat(0.15f, 1),
                Keyframe.ofFloat(0.5f, 1),
                Keyframe.ofFloat(0.55f, 1.5f),
                Keyframe.ofFloat(0.6f, 0.8f),
                Keyframe.ofFloat(0.65f, 1),
                Keyframe.ofFloat(0, 1)
        );

        PropertyValuesHolder valuesHolderScaleY = PropertyValuesHolder.ofKeyframe("scaleY",
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(0.05f, 0.5f),
                Keyframe.ofFloat(0.1f, 1.15f),
                Keyframe.ofFloat(0.15f, 1),
                Keyframe.ofFloat(0.5f, 1),
                Keyframe.ofFloat(0.55f, 0.5f),
                Keyframe.ofFloat(0.6f, 1.15f),
                Keyframe.ofFloat(0.65f, 1),
                Keyframe.ofFloat(0, 1)
        );

        // Negative translationY moves the view up. With duration 2000 the view leaves the ground
        // at 170 ms, reaches -height at 400 ms, holds until 500 ms and lands at 750 ms. It then
        // repeats the hop from 1170 ms to 1750 ms and rests until 2000 ms.
        PropertyValuesHolder valuesHolderTranslationY = PropertyValuesHolder.ofKeyframe("translationY",
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.085f, 0),
                Keyframe.ofFloat(0.2f, -height),
                Keyframe.ofFloat(0.25f, -height),
                Keyframe.ofFloat(0.375f, 0),
                Keyframe.ofFloat(0.5f, 0),
                Keyframe.ofFloat(0.585f, 0),
                Keyframe.ofFloat(0.7f, -height),
                Keyframe.ofFloat(0.75f, -height),
                Keyframe.ofFloat(0.875f, 0)
        );

        PropertyValuesHolder valuesHolderRotationX = PropertyValuesHolder.ofKeyframe("rotationX",
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.625f, 0),
                Keyframe.ofFloat(0.80f, -1080f)
        );

        PropertyValuesHolder valuesHolderRotationY = PropertyValuesHolder.ofKeyframe("rotationY",
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.125f, 0),
                Keyframe.ofFloat(0.30f, -1080f)
        );

        Animator animator = ObjectAnimator.ofPropertyValuesHolder(bounceView, valuesHolderScaleX, valuesHolderScaleY, valuesHolderTranslationY);
        ((ValueAnimator) animator).setDuration(duration);
        ((ValueAnimator) animator).setRepeatMode(ValueAnimator.REVERSE);
        ((ValueAnimator) animator).setRepeatCount(0);
        // A linear interpolator keeps keyframe fractions proportional to elapsed time, which the
        // millisecond example above relies on.
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        return animator;
    }

}
