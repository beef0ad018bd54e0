/*
 * Moves one scene body through an ordered list of keyframes, each of which sets or changes
 * position, velocity or angle. The track keeps no state per object: the current keyframe and its
 * tick count live in the scene's keyIndex and keyTicks arrays under the object's index. Each
 * advance call first counts ticks and may step to the next keyframe, then applies the current one.
 * read builds a track from a looping byte, a count byte, and then a type byte, two ints and a hold
 * byte for each node.
 */
package unnamed;

import java.util.Vector;

/** A sequence of values. */
public final class KeyframeTrack {

	private Vector nodes;
	private boolean looping = false;
	
	private KeyframeTrack(boolean looping) {
		nodes = new Vector();
		this.looping = looping;
	}
	
	public KeyframeTrack(KeyframeTrack src) {
		nodes = new Vector();
		this.looping = src.looping;
		for (int i = 0; i < src.nodes.size(); ++i) {
			// Each node is copied and bound to the new track, so the copy does not share node
			// objects with the source.
			nodes.addElement(new Node(this, (Node)src.nodes.elementAt(i)));
		}
	}

	/** Advance key index, then apply the current keyframe. */
	protected final void advance(final int objectIndex, final Scene scene) {
		if (scene.keyIndex[objectIndex] < nodes.size()) {
			final Node n = (Node)nodes.elementAt(scene.keyIndex[objectIndex]);
			// A hold of 0 never moves on, so that keyframe is applied on every call. Otherwise the
			// index steps on the call where the tick count exceeds hold, and that same call
			// already applies the next keyframe.
			if (n.hold > 0) {
				++scene.keyTicks[objectIndex];
				if (scene.keyTicks[objectIndex] > n.hold) {
					++scene.keyIndex[objectIndex];
					scene.keyTicks[objectIndex] = 0;
				}
			}
		} else {
			// At the end, a track that does not loop clears the body slot, which removes the
			// object; a looping track restarts at 0.
			if (!looping) {
				scene.bodies[objectIndex] = null;
				return;
			}
			scene.keyIndex[objectIndex] = 0;
		}
		
		/* Apply keyframe values; rates are scaled by elapsed time in 12-bit fixed point */
		if (scene.keyIndex[objectIndex] < nodes.size()) {
			final Node node = (Node)nodes.elementAt(scene.keyIndex[objectIndex]);
			Body body = scene.bodies[objectIndex];
			switch (node.type) {
				case 1:
					body.position.x = node.valueA;
					body.position.y = node.valueB;
					break;
				case 2:
					body.velocity.set(node.valueA, node.valueB);
					break;
				case 3:
					// The rate is scaled by elapsed time and then shifted right by 12; for
					// example, valueA 8192 with elapsed 3 adds 6. The long cast keeps the product
					// from overflowing.
					body.velocity.x += (int)((long)scene.elapsed * node.valueA >> 12);
					body.velocity.y += (int)((long)scene.elapsed * node.valueB >> 12);
					break;
				case 4:
					body.setVelocityAng(node.valueA);
					break;
				case 5:
					body.angle = node.valueA;
					break;
				case 6:
					body.angle += (int)((long)node.valueA * scene.elapsed >> 12);
					break;
			}
		}
	}
	
	public static KeyframeTrack read(final Reader in) {
		final boolean looping = in.readByte() > 0;
		final KeyframeTrack result = new KeyframeTrack(looping);
		final int len = in.readByte();
		for (int i = 0; i < len; ++i) {
			final Node node = new Node(result, in.readByte(), in.readInt(), in.readInt(), in.readByte());
			result.nodes.addElement(node);
		}
		return result;
	}
}
