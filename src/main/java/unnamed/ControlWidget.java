/*
 * Draws an outline in canvas units: a rectangle, two knobs on it and three short strokes to its
 * left. Every point goes through the canvas's toScreen transforms, and every size is scaled by
 * 1000/zoom. Nothing is drawn while zoom is below the canvas's zoomThreshold.
 */
package unnamed;

final class ControlWidget {
	private int width;
	private int height;
	private int knobSize;
	private int offsetX;
	private int offsetY;

	private final PointPlacementCanvas canvas;

	ControlWidget(PointPlacementCanvas mc) {
		canvas=mc;
		width=240;
		height=40;
		knobSize=40;
		// With width 240 and knobSize 40, offsetX is -80 and offsetY is -62.
		offsetX=0-(width/2-knobSize);
		offsetY=0-((knobSize/2)*3)-2;
	}

	final void draw(Graphics g, int ox, int oy) {
		if (canvas.zoom<canvas.zoomThreshold) {
			return;
		}

		//draw table
		g.setColor(0x444444);
		// Sizes convert to pixels by *1000/zoom, the same scale that toScreenX applies to
		// positions.
		g.drawRect(ox+canvas.toScreenX(offsetX-width/2), oy+canvas.toScreenY(offsetY-height/2),
			width*1000/canvas.zoom, height*1000/canvas.zoom);

		//draw sticks
		int sticky=oy+canvas.toScreenY(offsetY+knobSize/2);
		int stickw=knobSize*1000/canvas.zoom;

		// Knob centres sit knobSize in from each end of the rectangle: -80-80 = -160 and -80+80 =
		// 0.
		int dxl=ox+canvas.toScreenX(offsetX-(width/2-knobSize));
		int dxr=ox+canvas.toScreenX(offsetX+(width/2-knobSize));

		g.setColor(PointPlacementCanvas.getPen(canvas));
		// stickw is a radius, so each knob's bounding box is twice it; the knob is filled with the
		// canvas pen, then outlined in grey.
		g.fillArc(dxl-stickw, sticky-stickw, stickw<<1, stickw<<1, 0, 360);
		g.fillArc(dxr-stickw, sticky-stickw, stickw<<1, stickw<<1, 0, 360);
		g.setColor(0x444444);
		g.drawArc(dxl-stickw, sticky-stickw, stickw<<1, stickw<<1, 0, 360);
		g.drawArc(dxr-stickw, sticky-stickw, stickw<<1, stickw<<1, 0, 360);

		//draw three short lines left of the table
		int linex1=offsetX-width/2-knobSize/2;
		// The first stroke spans x -260 to -220 at y -49, a third of the height below offsetY.
		int linex2=linex1-knobSize;
		int liney1=offsetY+height/3;
		g.drawLine(ox+canvas.toScreenX(linex2), oy+canvas.toScreenY(liney1),
			ox+canvas.toScreenX(linex1), oy+canvas.toScreenY(liney1));

		// The second stroke shifts right and down by height/3 (13); the third then moves back
		// 2*height/3 (26), so it ends 13 left of and above the first.
		linex2+=height/3;
		linex1+=height/3;
		liney1+=height/3;
		g.drawLine(ox+canvas.toScreenX(linex2), oy+canvas.toScreenY(liney1),
			ox+canvas.toScreenX(linex1), oy+canvas.toScreenY(liney1));

		linex2-=height*2/3;
		linex1-=height*2/3;
		liney1-=height*2/3;
		g.drawLine(ox+canvas.toScreenX(linex2), oy+canvas.toScreenY(liney1),
			ox+canvas.toScreenX(linex1), oy+canvas.toScreenY(liney1));
	}
}
