/*
 * Animation with an empty keyframe list whose value is fixed. h passes staticValue as both start
 * and end to e.b, i ignores its keyframe and returns h, and c always reports 1.
 */
package unnamed;

import java.util.Collections;
import androidx.annotation.Nullable;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

	public final ValueCache<A> valueCache;
	public final A staticValue;

	public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback) {
		this(valueCallback, null);
	}

	public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback, @Nullable A staticValue) {

		super(Collections.emptyList());
		this.valueCache = new ValueCache<>();

		m(valueCallback);
		this.staticValue = staticValue;
	}

	@Override
	public void j() {
		// Runs the base behaviour only when e is set, and does nothing otherwise.
		if (e != null)
			super.j();
	}

	@Override
	public float c() {
		return 1;

	}

	@Override
	public A i(tr3<K> keyframe, float b) {
		// The keyframe and progress arguments are ignored, so every frame yields the same value as
		// h.
		return h();
	}

	@Override
	public A h() {
		return e.b(0f, 0f, staticValue, staticValue, f(), f(), f());
	}
}
