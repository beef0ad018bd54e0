/*
 * Turns pointer press, drag and release on a PointPlacementCanvas into cursor moves and point
 * edits. A press records the pointer start and the cursor. Each drag sets the cursor to that
 * recorded cursor plus the pointer delta scaled by zoom/1000, then commits. A release without
 * movement places the point.
 */
package unnamed;

final class DragTracker {
	int startX;
	int startY;
	int originX;
	int originY;
	public boolean dragging;

	final PointPlacementCanvas canvas;
	private int startOriginX;
	private int startOriginY;

	DragTracker(PointPlacementCanvas m) {
		canvas=m;
		dragging=false;
		startOriginX=0;
		startOriginY=0;
	}
	
	void press(int currentX, int currentY) {
		if (!PointPlacementCanvas.isEditable(canvas)) return;
		startX=currentX;
		startY=currentY;
		originX=canvas.cursorX;
		originY=canvas.cursorY;
		dragging=false;
	}
	
	void release() {
		boolean dragged=dragging;
		dragging=false;
		if (!canvas.editable) return;
		// After a real drag, release places nothing; commit already sent each position while
		// dragging.
		if (dragged) return;
		
		canvas.editor.setPoint((short) canvas.cursorX, (short) canvas.cursorY, false);
	}
	
	final void onDrag(int currentX, int currentY) {
		if (!PointPlacementCanvas.isEditable(canvas)) return;

		int deltaX=currentX-startX;
		int deltaY=currentY-startY;

		// The cursor before this move is kept so that commit can tell whether it changed.
		startOriginX=canvas.cursorX;
		startOriginY=canvas.cursorY;

		canvas.cursorX=originX+deltaX*canvas.zoom/1000;
		canvas.cursorY=originY+deltaY*canvas.zoom/1000;
		if (canvas.gridStep>1) {
			// Division truncates toward zero before snapToGrid rounds: with gridStep 25, 37
			// becomes 25 and stays 25.
			canvas.cursorX=canvas.cursorX/canvas.gridStep*canvas.gridStep;
			canvas.cursorY=canvas.cursorY/canvas.gridStep*canvas.gridStep;
		}
		
		canvas.snapToGrid();
		commit();
		// Any non-zero delta since the press marks a drag, and the mark holds until release or the
		// next press.
		dragging=dragging||deltaX!=0||deltaY!=0;
	}
	
	final void commit() {
		// A change is notified only if the cursor differs from the position onDrag last recorded.
		if (startOriginX!=canvas.cursorX||startOriginY!=canvas.cursorY) {
			AppUtil.notifyChange(1);
		}

		canvas.updateOffset();
		canvas.editor.setPoint((short) canvas.cursorX, (short) canvas.cursorY, true);
	}
}
