/*
 * Converts a point into a polar position around a circle: an angle in degrees, an intensity from 0
 * to 1, and the point clamped to the radius. calculatePosition gets the distance from the private
 * helper and derives the cosine from it. It then builds a Position holder from these results. The
 * angle comes from acos (0–180) and is mirrored to 360 − angle when y is positive. With screen y
 * growing downward, 0 points right, 90 up and 270 down.
 */
package com.renbetia.jwopenui.rockerview;

import android.graphics.Point;

public class Circular
{	
	private Point mCenter;
	private int mRadius;

	public Circular(Point center, int radius)
	{
		if (center == null)
		{
			throw new NullPointerException("Circular's center point can't be NULL!");
		}
		
		mCenter = center;
		mRadius = radius;
	}
	
	private double distance(Point point)
	{
		int x = Math.abs(point.x - mCenter.x);
		int y = Math.abs(point.y - mCenter.y);
		
		return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
	}
	
	/**
	 * Example with center (0,0) and radius 40: point (30,40) is 50 away, so cos = 0.6, degree =
	 * 360 − 53.13 = 306.87, the point is clamped to (24,32) and intensity is 1.
	 */
	public Position calculatePosition(Point point)
	{
		Point resultPoint = null;
		double degree = 0;
		double intensity = 0;
		
		// A null point yields a Position with a null point, degree 0 and intensity 0.
		if (point != null)
		{
			int xAboutCenter = point.x - mCenter.x;
			int yAboutCenter = point.y - mCenter.y;
			
			double distance = distance(point);
			// At the center the distance is 0, so cos is forced to 1 to avoid dividing by zero,
			// which gives degree 0.
			double cos = distance == 0 ? 1 : xAboutCenter / distance;
			degree = Math.toDegrees(Math.acos(cos));
			if (yAboutCenter > 0)
			{
				degree = 360 - degree;
			}
			
			resultPoint = new Point(point);
			if (distance > mRadius)
			{
				resultPoint.x = (int)Math.round(mRadius * cos);
				resultPoint.y = (int)Math.round(mRadius * (yAboutCenter / distance));
				intensity = 1;
			}
			else
			{
				// Inside the circle the point is kept as given and intensity scales linearly, e.g.
				// distance 20 with radius 40 gives 0.5.
				intensity = distance / mRadius;
			}
		}
		
		return new Position(resultPoint, degree, intensity);
	}
	
	public static class Position
	{
		private Point mPoint;
		private double mDegree;
		private double mIntensity;
		
		public Position(Point point, double degree, double intensity)
		{
			mPoint = point;
			mDegree = degree;
			mIntensity = intensity;
		}
		
		public double getDegree()
		{
			return mDegree;
		}
		
		public double getIntensity()
		{
			return mIntensity;
		}
		
		public Point getPoint()
		{
			return mPoint;
		}

		public void setDegree(double degree)
		{
			mDegree = degree;
		}
		
		public void setIntensity(double intensity)
		{
			mIntensity = intensity;
		}
		
		public void setPoint(Point point)
		{
			mPoint = point;
		}
		
		@Override
		public String toString()
		{
			return "Position{" +
					"mPoint=" + mPoint +
					", mDegree=" + mDegree +
					", mIntensity=" + mIntensity +
					'}';
		}
	}
}
