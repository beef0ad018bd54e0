/*
 * Builds track shapes as int-array structs for a CarWorld and returns each one as a four-int
 * header (end x, end y, line count, shape code) merged with the ShapeRenderer's command list.
 * Every builder makes its own ShapeRenderer with the given dryRun flag, draws lines and arcs
 * relative to the start point (x0, y0), and reads lineCount and commands back once drawing is
 * done. The end point lets the caller chain the next shape where this one stops. buildBigDial also
 * adds physics bodies, but only when dryRun is false.
 */
package unnamed;


public class GaugeShapes
{
    /**
     * Replays a stored path: row 0 holds only the end offset, read from columns 1 and 2, and rows
     * 1 onward are handed to drawCommand by index. The shape code is 0xffffffff, that is -1 as an
     * int.
     */
    public static int[] buildSegments(CarWorld drawContext, boolean dryRun, short[][] data, int x0, int y0)
    {
        // data[0] holds the end offset, the other rows the path
        ShapeRenderer builder = new ShapeRenderer(drawContext, dryRun);

        for (int i = 1; i < data.length; i++) {
            builder.drawCommand(data, i, x0, y0);
        }
        
        return Stage.merge(new int[] {x0+data[0][1], y0+data[0][2], builder.lineCount, 0xffffffff}, builder.commands);
    }

    public static int[] buildMeter(CarWorld drawContext, boolean dryRun, int x0, int y0, int r)
    {
        ShapeRenderer drawer = new ShapeRenderer(drawContext, dryRun);
        
        int xC = x0+r, yC = y0;
        
        // part 1
        drawer.drawArc(xC-r,yC-r*3/2,r*3/2,60,30);
        // part 2
        drawer.drawArc(xC+r/2,yC-2*r,r,300,120);
        // part 3
        int rBeg = r*3/2;
        // Treats MathUtil.cos as scaled by 1000, so this is 2*rBeg*(1-cos 30°): the horizontal
        // width of the third arc's 60° sweep, which sets where that arc starts.
        int lenDraw = rBeg * (1000 - MathUtil.cos(30)) * 2 / 1000;
        drawer.drawArc(xC+r*2-lenDraw,yC-r*3/2,r*3/2,60,90);
        
        // The end x is two radii of 3r/2 less the width lenDraw, so the next shape starts where
        // the third arc ends.
        int lenTotal = rBeg+rBeg-lenDraw;
        
        return Stage.merge(new int[] {x0+lenTotal, y0, drawer.lineCount, 0}, drawer.commands);
    }

    public static int[] buildBigDial(CarWorld drawContext, boolean dryRun, int x0, int y0, int r, int m)
    {
        ShapeRenderer drawer = new ShapeRenderer(drawContext, dryRun);

        int lenTotal = r + r,
            yC = y0;
        
        // dA is the angle between marks, so m is the number of marks in a full circle.
        int dA = 360/m, rBeg = 30;
        // upper curvy thing
        drawer.drawArc(x0+r,y0-r,r,360-60-rBeg,60+rBeg+90-rBeg);
        // lower curvy thing
        int sDown = r/10*8;
        drawer.drawLine(x0,y0,x0+r-sDown,y0);
        drawer.drawScaledArc(x0+r,y0,sDown,90,90,10,5);
        drawer.drawLine(x0+r,y0+sDown/2,x0+2*r,y0+sDown/2);
        
        yC += sDown/2;
        
        if (!dryRun) {
        	// Set lfg here before the loop below, which uses it as the length of each lower box.
        	int lfg = sDown/2-r*(1000 - MathUtil.cos(rBeg))/2000;
        	lfg += 10;
        	// Arc length of 2*dA degrees at radius r with pi taken as 3.141; r=1000 and dA=10 give
        	// 62820/360 = 174.
        	int markLen = 2*dA*r*3141/1000/360;
        	int thick = r/100;
        	// one shared shape for all marks
        	Polygon poly = Polygon.createBox(markLen, thick);
        	poly.setMass(1);
        	poly.setAngularDragPercent(0);
        	poly.setLinearDragPercent(50);
			// Marks start half a step past rBeg and stop before 60: m=36 (dA=10) puts marks at 35,
			// 45 and 55, while m=12 (dA=30) gives only one, at 45.
			for (int i = rBeg+dA/2; i < 60; i += dA) {
	        	Body lvp = new Body(x0+r+MathUtil.cos(i+rBeg) * (r+thick/2) / 1000, y0-r+MathUtil.sin(i+rBeg) * (r+thick/2) / 1000, poly, true);
        		lvp.setCollidable(false);
        		lvp.setPattern(new DashPattern(10, new short[] {20}));
        		lvp.setAngle(Units.toRadians(i+rBeg-90));
	        	drawContext.addBody(lvp);
			}
        	Polygon box = Polygon.createBox(lfg, thick);
        	box.setMass(1);
        	box.setAngularDragPercent(10);
        	box.setLinearDragPercent(0);
			for (int i = 0; i < 2; ++i) {
	        	// Two boxes of length lfg laid end to end from the start of the lower arc, with
	        	// centres at lfg/2 and 3*lfg/2.
	        	Body lvp = new Body(x0+r-sDown+i*lfg+lfg/2, y0+thick/2, box, true);
        		lvp.setCollidable(false);
        		lvp.setPattern(new DashPattern(10, new short[] {20}));
	        	drawContext.addBody(lvp);
			}
		}
        
        // yC was moved down by sDown/2 so the next shape joins the lower straight line, not y0.
        return Stage.merge(new int[] {x0+lenTotal, yC, drawer.lineCount, 3}, drawer.commands);
    }

    public static int[] buildDialArc(CarWorld drawContext, boolean dryRun, int x0, int y0, int r, int y1)
    {
        // Centres the wave halfway between y0 and y1 and passes half the span as lbe; y0=100 and
        // y1=500 give yC=300 and lbe=200.
        int yC = y0 + (y1-y0)/2;
        return buildArc(drawContext, dryRun, x0, yC, r, 1, 270, (y1-y0)/2);
    }

    public static int[] buildArc(CarWorld drawContext, boolean dryRun, int x0, int y0, int r, int mode, int a, int lbe)
    {
        ShapeRenderer drawer = new ShapeRenderer(drawContext, dryRun);
        
        drawer.drawWave(x0,y0,r,mode,a,lbe,0);
        
        int lenDraw = x0+r;
        
        // Only a nonzero lbe moves the end y, by lbe times the sine of the end angle, scaled by
        // 1000.
        if (lbe != 0) {
        	y0 += lbe*MathUtil.sin(180*mode+a)/1000;
        }
        
        return Stage.merge(new int[] {lenDraw, y0, drawer.lineCount, 1}, drawer.commands);
    }

    public static int[] buildLine(CarWorld drawContext, boolean dryRun, int x0, int y0, int lenTotal)
    {
        ShapeRenderer drawer = new ShapeRenderer(drawContext, dryRun);

        drawer.drawLine(x0,y0,x0+lenTotal,y0);
        
        int lenDraw = x0+lenTotal;
        
        return Stage.merge(new int[] {lenDraw, y0, drawer.lineCount, 2}, drawer.commands);
    }

    public static int[] buildBar(CarWorld drawContext, boolean dryRun, int x0, int y0, int lfg)
    {
        ShapeRenderer drawer = new ShapeRenderer(drawContext, dryRun);

        // lfg/8 is divided before it is multiplied, so lfg below 8 gives no vertical offset.
        int lenTotal = 1000+lfg,
            yC = y0-lfg/8*MathUtil.cos(60)/1000;

        drawer.drawLine(x0,y0,x0+1000,y0);
        drawer.drawScaledArc(x0+1000,y0-lfg/8,lfg/8,60,30,15,10);
        drawer.drawLine(x0+1000+lfg-lfg/5,y0-lfg/8*MathUtil.cos(60)/1000,x0+lfg+1000,y0-lfg/8*MathUtil.cos(60)/1000);
        
        return Stage.merge(new int[] {x0+lenTotal, yC, drawer.lineCount, 4}, drawer.commands);
    }

    public static int[] buildSteps(CarWorld drawContext, boolean dryRun, int x0, int y0, int m)
    {
        // m = number of steps
        ShapeRenderer drawer = new ShapeRenderer(drawContext, dryRun);

        int amount = 600, height = 300;
        int lenTotal = amount*m,
            yC = y0;

        for (int i = 0; i < m; i++) {
        	// Each step rises half of amount, that is 300, and steps down height/m; with m=3 the
        	// steps start at x0, x0+600 and x0+1200, at y0, y0+100 and y0+200, and the total
        	// length is 1800.
        	drawer.drawLine(x0+amount*i,y0+height*i/m,x0+amount*i+(amount>>1),y0+height*i/m-(amount>>1));
		}
     
        return Stage.merge(new int[] {x0+lenTotal, yC, drawer.lineCount, 5}, drawer.commands);
    }
}
