// Stand-in for cocos2d-android's CCNode (the engine is not served by a registry). It draws nothing:
// it keeps children, position, size and tags, and runs scheduled selectors and actions on the
// director's frames while it is in the running scene.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	// selector name -> {interval, time since the last call}
	private final LinkedHashMap<String, float[]> timers = new LinkedHashMap<String, float[]>();
	private CCNode parent;
	private CGPoint position = CGPoint.make(0, 0);
	private CGSize contentSize = CGSize.make(0, 0);
	private boolean visible = true;
	private boolean running;
	private int tag = -1;
	private Object userData;

	/** Calls the public method of that name taking args.length arguments on target. */
	public static void performSelector(Object target, String selector, Object... args) {
		try {
			for (Method m : target.getClass().getMethods()) {
				if (m.getName().equals(selector) && m.getParameterTypes().length == args.length) {
					m.invoke(target, args);
					return;
				}
			}
			throw new NoSuchMethodException(selector);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public CCNode addChild(CCNode child) {
		return addChild(child, 0, child.tag);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, child.tag);
	}

	/** z only orders drawing, and this stand-in draws nothing. */
	public CCNode addChild(CCNode child, int z, int tag) {
		child.tag = tag;
		child.parent = this;
		children.add(child);
		if (running)
			child.onEnter();
		return this;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			if (running)
				child.onExit();
			if (cleanup)
				child.cleanup();
			child.parent = null;
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.make(x, y);
	}

	public CGPoint getPosition() {
		return position;
	}

	/** Turns a point in GL space into this node's space; the nodes above it have no anchor. */
	public CGPoint convertToNodeSpace(CGPoint p) {
		CGPoint local = CGPoint.make(p.x, p.y);
		for (CCNode n = this; n != null; n = n.parent) {
			local.x -= n.position.x;
			local.y -= n.position.y;
		}
		return local;
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	protected void setContentSize(CGSize size) {
		contentSize = CGSize.make(size.width, size.height);
	}

	/** The anchor point is the centre of the content. */
	public CGRect getBoundingBox() {
		return CGRect.make(position.x - contentSize.width / 2, position.y - contentSize.height / 2,
				contentSize.width, contentSize.height);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object data) {
		userData = data;
	}

	public void runAction(CCAction action) {
		action.start(this);
		actions.add(action);
	}

	/** The selector takes the seconds since its last call and runs every interval seconds. */
	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	public void onEnter() {
		running = true;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public void onExit() {
		running = false;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
	}

	public void cleanup() {
		actions.clear();
		timers.clear();
		for (CCNode child : new ArrayList<CCNode>(children))
			child.cleanup();
	}

	/** One frame of dt seconds for this node and its children. */
	void tick(float dt) {
		for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
			float[] t = timer.getValue();
			if (!running || timers.get(timer.getKey()) != t)
				continue;
			t[1] += dt;
			if (t[1] >= t[0]) {
				float elapsed = t[1];
				t[1] = 0;
				performSelector(this, timer.getKey(), elapsed);
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (!running)
				return;
			action.step(dt);
			if (action.isDone())
				actions.remove(action);
		}
		for (CCNode child : new ArrayList<CCNode>(children))
			if (running)
				child.tick(dt);
	}
}
