/*
 * Editor canvas for placing a point. It keeps a cursor in canvas units and draws the grid, axes,
 * elements, an optional control outline and the cursor. Pointer and key input move the cursor, and
 * DragTracker commits each position to the EditorState. A screen position is the canvas value
 * *1000/zoom plus an offset, which updateOffset recomputes to keep the cursor centred. Zoom also
 * sets gridStep, and snapToGrid uses it to round the cursor.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class PointPlacementCanvas extends EditorCanvas {
	int cursorX;
	int cursorY;
	/**
	 * Grid spacing in canvas units, set only by setZoomLevel; 1 disables snapping.
	 */
	int gridStep;
	/**
	 * When false, scroll input is ignored.
	 */
	private boolean gridEnabled;
	public int selectedIndex;

	final EditorState editor;
	private final DragTracker dragTracker;
	private final ControlWidget handleWidget;
    /**
     * Elements and axes receive a flag saying whether zoom is above this value, and ControlWidget
     * hides below it; it is set from the view size on resize.
     */
    int zoomThreshold;
    /**
     * Counts key repeats since the last key press, so that repeated moves speed up.
     */
    private int repeatCount;

	public PointPlacementCanvas(EditorState state, boolean grid) {
		super(state.getElements());
		selectedIndex=0;
		repeatCount=0;
		zoomThreshold=200;
		editor=state;
		dragTracker=new DragTracker(this);
		handleWidget=new ControlWidget(this);
		gridEnabled=grid;
		color=0;
	}

	public final void paintContent(Graphics g, int x, int y, int w, int h, boolean focused) {
		// In mode 1 the control outline draws beneath the elements and the origin marker draws
		// over them.
		if (editor.mode==1) {
			handleWidget.draw(g, x, y);
		}
		super.paintContent(g, x, y, w, h, focused);

		//origin marker
		if (editor.mode==1) {
			g.setColor(0x00ff00);
			g.fillRect(x+toScreenX(0)-2, y+toScreenY(0)-2, 4, 4);
		}

		//draw cursor coordinate
		int dx=x+toScreenX(cursorX);
		int dy=y+toScreenY(cursorY);

		g.setColor(0x22aa22);
		g.drawArc(dx-2, dy-2, 4, 4, 0, 360);
		// Anchor 20 is Graphics.TOP|Graphics.LEFT, so the text starts just below the cursor mark.
		g.drawString(cursorX+" "+cursorY, dx, dy+2, 20);

		if (editor.target!=null) {
			g.setColor(0xaaffaa);
			g.drawString(editor.selection!=null&&editor.target!=null?editor.selection.getCurrent().getName():"",
				x, y, 0);
			g.drawString("Move cursor to set the point", x, y+g.getFontHeight(), 0);
			g.drawString("Click to continue", x, y+(g.getFontHeight()<<1), 0);
		}
	}
	
	public final void drawGrid(Graphics g, int x, int y, int w, int h) {
		//clear background
		g.setColor(color);
		g.fillRect(x, y, w, h);

		//draw grid if tiles are big enough
		int size=gridStep*1000/zoom;

		if (size>10) {
			g.setColor(0x000077);
			// Canvas y at the top edge is rounded toward zero to a grid multiple; each loop stops
			// once a line passes the bottom or right edge.
			int topY=-offsetY*zoom/1000;
			int startY=topY/gridStep*gridStep;
			int lineY;
			
			while ((lineY=toScreenY(startY))<h) {
				g.drawLine(x, y+lineY, x+w, y+lineY);
				startY+=gridStep;
			}
			
			int leftX=-offsetX*zoom/1000;
			int startX=leftX/gridStep*gridStep;
			int lineX;

			while ((lineX=toScreenX(startX))<w) {
				g.drawLine(x+lineX, y, x+lineX, y+h);
				startX+=gridStep;
			}
		}

		//draw main lines
		g.setColor(0xff0000);
		// A red x axis and a green y axis run 100 canvas units from the origin, 3 wide.
		g.drawThickLine(x+toScreenX(0), y+toScreenY(0), x+toScreenX(100), y+toScreenY(0), 3, zoom, zoom>zoomThreshold);
		g.setColor(0x00ff00);
		g.drawThickLine(x+toScreenX(0), y+toScreenY(0), x+toScreenX(0), y+toScreenY(100), 3, zoom, zoom>zoomThreshold);
	}
	
	protected final void drawElements(Graphics g, int offsetX, int offsetY, Element[] elements) {
		for (int index=0;index<elements.length;++index) {
			try {
				// The parent offset is added to this canvas's offset, and an element is
				// highlighted when its index equals selectedIndex.
				elements[index].draw(g, zoom, offsetX+this.offsetX, offsetY+this.offsetY,
					zoom>zoomThreshold, index==selectedIndex);
			} catch (Exception ex) {
				// an element that fails to draw is skipped
			}
		}
	}

	public final void onResize(int oldWidth, int oldHeight, int newWidth, int newHeight) {
		// The threshold shrinks as the view grows: a 240-pixel short side gives 1600.
		zoomThreshold=384000/Math.min(newWidth, newHeight);
		if (!isZoomLocked()) {
			// Unless zoom is locked, it fits about 4000 units across the width, kept within 8 to
			// 200000; a width of 240 gives 16666.
			zoom=MathUtil.clamp(8, 4000000/newWidth, 200000);
		}
		updateOffset();
	}
	
	public final boolean acceptsInput() {
		return true;
	}
	
	public final boolean onPress(int x, int y) {
		dragTracker.press(x, y);
		return true;
	}
	
	public final boolean onTapEnd() {
		dragTracker.release();
		return true;
	}
	
	public final boolean onDrag(int currentX, int currentY) {
		dragTracker.onDrag(currentX, currentY);
		return true;
	}
	
	public final boolean onKeyPress(int keyCode, int count) {
		// The multiplier grows with the count: counts up to 5 give 1, 7 gives 3, and it is capped
		// at 10.
		int num=Math.max(count-4, 1);
		if (num>10) num=10;

		switch (App.getAction(keyCode)) {
			case Canvas.FIRE:
				editor.setPoint((short) cursorX, (short) cursorY, false);
				break;
			default:
				// The step is the larger of num²·gridStep and the units per pixel rounded down to
				// the grid: zoom 4000, gridStep 50 and num 1 give max(50, 0) = 50.
				if (moveByKey(keyCode, Math.max(
					num*num*gridStep,
					zoom/1000/gridStep*gridStep)))
					break;
				// A key that is neither FIRE nor a move is left unhandled.
				return false;
		}

		// Both a FIRE placement and a move end in commit, and a fresh press resets the repeat
		// speed-up.
		dragTracker.commit();
		repeatCount=0;
		return true;
	}

	public final boolean onKeyRepeat(int action, int count) {
		// The third repeat with count 1 moves gridStep*3; the factor stops growing at 101.
		int num=Math.min(100, repeatCount);
		if (!moveByKey(action, gridStep*(num+1)*count)) {
			return false;
		}

		dragTracker.commit();
		repeatCount++;
		return true;
	}

	private boolean moveByKey(int direction, int step) {
		// Direction actions are tried first, then keys 1, 3, 7 and 9 move diagonally; any other
		// key returns false and leaves the cursor alone.
		switch (App.getAction(direction)) {
			case Canvas.UP:
				cursorY-=step;
				break;

			case Canvas.LEFT:
				cursorX-=step;
				break;

			case Canvas.RIGHT:
				cursorX+=step;
				break;

			case Canvas.DOWN:
				cursorY+=step;
				break;
			default:
				switch (direction) {
					case Canvas.KEY_NUM1:
						cursorX-=step;
						cursorY-=step;
						snapToGrid();
						return true;
					case Canvas.KEY_NUM3:
						cursorX+=step;
						cursorY-=step;
						snapToGrid();
						return true;
					case Canvas.KEY_NUM7:
						cursorX-=step;
						cursorY+=step;
						snapToGrid();
						return true;
					case Canvas.KEY_NUM9:
						cursorX+=step;
						cursorY+=step;
						snapToGrid();
						return true;
				}
				return false;
		}
		snapToGrid();
		return true;
	}
	
	protected final void handleScroll(int deltaX, int deltaY) {
		if (!gridEnabled) return;
		super.handleScroll(deltaX, deltaY);
	}
	
	protected final void setZoomLevel(int level) {
		level=MathUtil.clamp(8, level, 200000);
		super.setZoomLevel(level);

		// Spacing rises with zoom: 1 below 200, then 25, then 50, and 100 from 2000 up.
		if (level<200) {
			gridStep=1;
		} else if (level<600) {
			gridStep=25;
		} else if (level<2000) {
			gridStep=50;
		} else {
			gridStep=100;
		}
	}
	
	void snapToGrid() {
		if (gridStep>1) {
			// Rounds to the nearest multiple, with halves moving away from zero: with gridStep 50,
			// 24 gives 0, 25 gives 50 and -25 gives -50.
			cursorX=((cursorX+((MathUtil.sign(cursorX)*gridStep)/2))/gridStep)*gridStep;
			cursorY=((cursorY+((MathUtil.sign(cursorY)*gridStep)/2))/gridStep)*gridStep;
		}
	}
	
	final void zoomOut() {
		// setZoomLevel clamps the halved or doubled zoom, and the offset is recomputed so the
		// cursor stays centred.
		setZoomLevel(zoom/2);
		updateOffset();
	}
	
	final void zoomIn() {
		setZoomLevel(zoom*2);
		updateOffset();
	}
	
	final void updateOffset() {
		// Width 240, zoom 1000 and cursorX 30 give offsetX 120-30 = 90.
		offsetX=width/2-cursorX*1000/zoom;
		offsetY=height/2-cursorY*1000/zoom;
	}
	
	public final int toScreenX(int x) {
		return x*1000/zoom+offsetX;
	}
	
	public final int toScreenY(int y) {
		return y*1000/zoom+offsetY;
	}
	
	static int getPen(PointPlacementCanvas m) {
		return m.color;
	}
	
	static boolean isEditable(PointPlacementCanvas m) {
		return m.editable;
	}
}
