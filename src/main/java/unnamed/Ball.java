/*
 * Simulates and draws one disc in a 320 by 240 field using FixedPoint arithmetic. The constructor
 * sets a launch velocity from BallGame.angleTable, and update() then moves the ball, damps it, and
 * bounces it off the field edges. It marks the ball dead when the ball passes BallGame.groundLevel
 * while heading down. Once the ball slows below a threshold it stops and grows toward the nearest
 * wall, halting early when checkCollision reports overlap with an entry of BallGame.balls.
 * checkCollision also pushes the ball out and reflects its velocity, using scratch fields that
 * each call overwrites.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Ball
{
	
	private static FixedPoint damping = new FixedPoint(95L, -2L);
    /**
     * Stop threshold: when |vx| + |vy| falls below this, the ball stops moving and switches to
     * growing.
     */
    private static FixedPoint bounce = new FixedPoint(2L, -1L);
    private static FixedPoint one = new FixedPoint(1L);
    private static FixedPoint scale = new FixedPoint(10000L);
    private static FixedPoint maxX = new FixedPoint(320);
    private static FixedPoint maxY = new FixedPoint(240);
    private static FixedPoint minX = new FixedPoint(0L);
    private static FixedPoint minY = new FixedPoint(0L);
	FixedPoint radius;
    /**
     * Radius the growth phase aims for: the stopped radius plus the smallest free gap, or the
     * current radius once a collision halts growth.
     */
    private FixedPoint target;
	FixedPoint x;
	FixedPoint y;
    private FixedPoint vx;
    private FixedPoint vy;
    private FixedPoint distSq;
    private FixedPoint dy;
    private FixedPoint dx;
    private FixedPoint angle;
    private FixedPoint radiusSum;
    private FixedPoint radiusSumSq;
    private FixedPoint sine;
    private FixedPoint cosine;
    private FixedPoint wx;
    private FixedPoint wy;
    private FixedPoint wz;
    byte colorType = -1;
    boolean moving;
    boolean settled;
    boolean dead;
    
	/**
	 * mid indexes both rows of BallGame.angleTable, and each entry is scaled by -14/1000 with
	 * integer division, so an entry of 1000 gives -14 and an entry of 707 gives -9898 / 1000 = -9.
	 */
	public Ball(int _x,int _y,int  rx,int mid,byte _colorType)
	{
		x = new FixedPoint(_x);
		y = new FixedPoint(_y);
		radius = new FixedPoint(7);
		vx = new FixedPoint((-14 * BallGame.angleTable[1][mid]) / 1000);
		vy = new FixedPoint((-14 * BallGame.angleTable[0][mid]) / 1000);
		colorType = _colorType;
		moving = true;
		settled = false;
		dead = false;
	}
	
	public final void draw(Graphics graphics)
    {
		if(colorType == 1)
    		graphics.setColor(0xffffff);
    	else if(colorType == 2)
    		graphics.setColor(0xcacaca);
    	else if(colorType == 3)
    		graphics.setColor(0x5f5f5f);
    	else if(colorType == 4)
    		graphics.setColor(0x000000);
    	else if(colorType == 5)
    		graphics.setColor(0xffde00);
    	else if(colorType == -1)
    		graphics.setColor(0);
        graphics.fillArc((int) x.minus(radius).toInt(), (int) y.minus(radius).toInt(), (int) radius.times(2L).toInt(), (int) radius.times(2L).toInt(), 0, 360);
        graphics.setColor(0);
        graphics.drawArc((int) x.minus(radius).toInt(), (int) y.minus(radius).toInt(), (int) radius.times(2L).toInt(), (int) radius.times(2L).toInt(), 0, 360);
        
        // Adds a white dot of diameter r centred on the ball, since its box starts at x - r/2.
        if(colorType == -1)
        {
        	graphics.setColor(0xffffff);
        	graphics.fillArc((int) x.minus(radius.divideBy(2L)).toInt(), (int) y.minus(radius.divideBy(2L)).toInt(), (int) radius.toInt(), (int) radius.toInt(), 0, 360);
        }
    }
	
	public final void update()
    {
		int j;		
		if(!moving)
        {
            if(!settled)
            {
                // grow the ball until it reaches its target size or touches another ball
                for(j = 0; j < 5; j++)
                    if(radius.lessThan(target))
                    {                    	
                        radius = radius.add(FixedPoint.STEP);
                        for(int i = 0; i < BallGame.balls.size(); i++)
                            if(checkCollision((FixedPoint[])BallGame.balls.elementAt(i)))
                            {
                                // The break leaves only the scan over balls; with target now equal
                                // to radius, the next outer pass fails lessThan and takes the else
                                // branch, which ends growth.
                                target = radius;
                                moving = false;
                                settled = true;
                                break;
                            }
                    }
                    else
                    {
                        settled = true;
                        break;
                    }
            }
            return;
        }
		
        x = x.add(vx);
        y = y.add(vy);
        vx = vx.multiply(damping);
        vy = vy.multiply(damping);
        // Both conditions are needed: the centre is below groundLevel minus radius and vy is
        // positive, so a ball rising through that line is not killed.
        if(y.greaterThan(BallGame.groundLevel.minus(radius)) && vy.greaterThan(FixedPoint.ZERO))
        {
            dead = true;
            return;
        }
        // Each edge clamps the centre one radius inside and reverses that axis's velocity; the
        // else-if handles only one side per axis per frame.
        if(x.lessThan(minX.add(radius)))
        {
            x = minX.add(radius);
            vx = vx.times(-1L);
        } else
        if(x.greaterThan(maxX.minus(radius)))
        {
            x = maxX.minus(radius);
            vx = vx.times(-1L);
        }
        if(y.lessThan(minY.add(radius)))
        {
            y = minY.add(radius);
            vy = vy.times(-1L);
        } else
        if(y.greaterThan(maxY.minus(radius)))
        {
            y = maxY.minus(radius);
            vy = vy.times(-1L);
        }
        if(moving && FixedPoint.abs(vx).add(FixedPoint.abs(vy)).lessThan(bounce))
        {
            vx = FixedPoint.ZERO;
            vy = FixedPoint.ZERO;
            // free space to each wall; the smallest one limits the growth
            FixedPoint top = new FixedPoint(y.minus(minY).minus(radius));
            FixedPoint bottom = new FixedPoint(BallGame.groundLevel.minus(y).minus(radius));
            FixedPoint left = new FixedPoint(x.minus(minX).minus(radius));
            FixedPoint right = new FixedPoint(maxX.minus(x).minus(radius));
            FixedPoint nearest = top;
            if(bottom.lessThan(nearest))
                nearest = bottom;
            if(left.lessThan(nearest))
                nearest = left;
            if(right.lessThan(nearest))
                nearest = right;
            // With no free gap, the ball is settled at the size it has.
            if(!nearest.isEqual(FixedPoint.ZERO))
            {
                target = radius.add(nearest);
                settled = false;
            }
            else
                settled = true;
            moving = false;
        }
    }
	
	/**
	 * fpA holds another ball's x, y and radius. Overlap compares squared distance with the squared
	 * radius sum, so no square root is needed: centres 10 apart with radii 7 and 7 give 100 < 196,
	 * a hit. A hit also moves and re-aims this ball, even when called from the growth loop.
	 */
	public final boolean checkCollision(FixedPoint fpA[])
    {
        dx = x.minus(fpA[0]);
        dy = y.minus(fpA[1]);
        distSq = dx.multiply(dx).add(dy.multiply(dy));
        radiusSum = radius.add(fpA[2]);
        radiusSumSq = radiusSum.multiply(radiusSum);
        if(distSq.lessThan(radiusSumSq))
        {
            x = x.add(dx.divide(radiusSum));
            y = y.add(dy.divide(radiusSum));
            angle = FixedPoint.atan2(dx, dy);
            sine = FixedPoint.sin(angle);
            cosine = FixedPoint.cos(angle);
            wx = sine.multiply(vx).add(cosine.multiply(vy));
            wy = sine.multiply(vy).minus(cosine.multiply(vx));
            wz = wx.multiply(one);
            // The new wx is (wx*one - wx*scale) / (one + scale); with one = 1 and scale = 10000
            // that is wx times -9999/10001, so this component reverses with almost no loss.
            wx = wz.minus(wx.multiply(scale)).divide(one.add(scale));
            vx = sine.multiply(wx).minus(cosine.multiply(wy));
            vy = sine.multiply(wy).add(cosine.multiply(wx));
            return true;
        } else
        {
            return false;
        }
    }
}
