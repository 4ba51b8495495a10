/*
 * Builds the sky camera's rotation and loads its inverse into the GL matrix as the view transform.
 * The camera is set either from accumulated touch scrolling in updateFromScroll or from an up and
 * a direction vector in update, and both write cameraRotation. addHorizonAngle then combines
 * earthRotationOffset, set by setHorizonAngle, with that cameraRotation and reloads the matrix, so
 * it must follow one of the two update calls. Every method that returns a matrix returns the same
 * finalInverseRotation array, which the next call overwrites.
 */
package com.welratec.starchart;

import com.welratec.android.opengl.Matrix;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;

import javax.microedition.khronos.opengles.GL10;

public class Camera {
	public Vector2D yawPitch;

	/**
	 * Scratch rotations whose product setHorizonAngle stores in earthRotationOffset.
	 */
	float[] earthYaw, earthPitch;
	float[] yawPivot, pitchPivot;
	float[] rollPivot;
	float[] earthRotationOffset, cameraRotation;
	/**
	 * Reused as the yaw-times-pitch intermediate in updateFromScroll and as the
	 * offset-times-camera product in addHorizonAngle.
	 */
	float[] finalRotation;
	float[] finalInverseRotation;
	float[] lastAutoRotation;
    /**
     * mirror is the identity with X scaled by -1, so it flips the scene horizontally.
     */
    float mirror[], preMirrored[];

	private static final int MATRIX_SIZE = 16;
	
	public Camera() {
		earthYaw = new float[MATRIX_SIZE];
		Matrix.setIdentityM(earthYaw, 0);
		earthPitch = new float[MATRIX_SIZE];
		Matrix.setIdentityM(earthPitch, 0);
		yawPivot = new float[MATRIX_SIZE];
		Matrix.setIdentityM(yawPivot, 0);
		pitchPivot = new float[MATRIX_SIZE];
		Matrix.setIdentityM(pitchPivot, 0);
		rollPivot = new float[MATRIX_SIZE];
		Matrix.setIdentityM(rollPivot, 0);
		earthRotationOffset = new float[MATRIX_SIZE];
		Matrix.setIdentityM(earthRotationOffset, 0);
		cameraRotation = new float[MATRIX_SIZE];
		Matrix.setIdentityM(cameraRotation, 0);
		finalRotation = new float[MATRIX_SIZE];
		Matrix.setIdentityM(finalRotation, 0);
		finalInverseRotation = new float[MATRIX_SIZE];
		Matrix.setIdentityM(finalInverseRotation, 0);
		lastAutoRotation = new float[MATRIX_SIZE];
		Matrix.setIdentityM(lastAutoRotation, 0);
		mirror = new float[MATRIX_SIZE];
		Matrix.setIdentityM(mirror, 0);
		Matrix.scaleM(mirror, 0, -1, 1, 1);
		preMirrored = new float[MATRIX_SIZE];
		Matrix.setIdentityM(preMirrored, 0);

		yawPitch = new Vector2D(0, 0);
	}
	public void setHorizonAngle(double yaw, double pitch) {
		// The offset is yaw times pitch.
		Matrix.setXRotationUsingDegrees(earthPitch, (float)pitch);
        Matrix.setYRotationUsingDegrees(earthYaw, (float)yaw);
		Matrix.multiplyMM(earthRotationOffset, 0, earthYaw, 0, earthPitch, 0);
	}
	
	/**
	 * Mutates the caller's scroll vector in place, scaling and rotating it, and then adds it to
	 * yawPitch, whose components are read as degrees. Example with orientation 90 and a scaled
	 * scroll of (2, 0): the negated values are (-2, 0), and rotating them gives scroll (0, -2).
	 */
	public float[] updateFromScroll(Vector2D scroll, float zoom, float orientation, GL10 gl)
	{
		// Scaling by zoom makes a drag of the same length turn the view further at higher zoom
		// values. With zoom 1, a scroll of 10 becomes 8 degrees.
		scroll.scalarMultiply(0.8f * zoom);

        // Orient for screen rotation
        float radians = (float) Math.toRadians(orientation);
        float x = -scroll.x, y = -scroll.y;
        scroll.x = (float)((x * Math.cos(radians)) - (y * Math.sin(radians)));
        scroll.y = (float)((x * Math.sin(radians)) + (y * Math.cos(radians)));

		yawPitch.add(scroll);
		
		// Set the limit for the pitch
		if (yawPitch.y < -90) yawPitch.y = -90;
		if (yawPitch.y > 90) yawPitch.y = 90;
		
		// Set the rotations for yaw and pitch
        Matrix.setXRotationUsingDegrees(pitchPivot, yawPitch.y);
        Matrix.setYRotationUsingDegrees(yawPivot, yawPitch.x);

        // Rolling by the negative screen orientation keeps the sky upright when the device
        // rotates.
        Matrix.setZRotationUsingDegrees(rollPivot, -orientation);

        // Yaw is applied outermost, then pitch, then roll; changing this order changes which axis
        // each drag turns about.
        Matrix.multiplyMM(finalRotation, 0, yawPivot, 0, pitchPivot, 0);
        Matrix.multiplyMM(preMirrored, 0, finalRotation, 0, rollPivot, 0);

        // Use this for mirroring the image
        Matrix.multiplyMM(cameraRotation, 0, mirror, 0, preMirrored, 0);

		// The view matrix is the inverse of the camera's rotation. glLoadMatrixf replaces the
		// current matrix rather than multiplying into it.
		Matrix.invertM(finalInverseRotation, 0, cameraRotation, 0);   
		gl.glLoadMatrixf(finalInverseRotation, 0);
		
		return finalInverseRotation;
	}
	
	/**
	 * Both arguments are normalized in place. The three cross products build an orthonormal basis
	 * (right, newY, newUp) from the given up vector, and that basis becomes cameraRotation with no
	 * mirroring.
	 */
	public float[] update(Vector3D upVector, Vector3D direction, GL10 gl) {
		upVector.normalize();
		direction.normalize();
		
		Vector3D right = Vector3D.crossProduct(upVector, direction);
		right.normalize();
		right.invert();
		
		Vector3D newY = Vector3D.crossProduct(upVector, right);
		newY.normalize();
		
		Vector3D newUp = Vector3D.crossProduct(right, newY);
		newUp.normalize();

		Matrix.setRotationVectors(cameraRotation, newY, newUp, right);
		Matrix.invertM(finalInverseRotation, 0, cameraRotation, 0);
		gl.glLoadMatrixf(finalInverseRotation, 0);
		
		return finalInverseRotation;
	}

    /**
     * Passing true recenters yaw and pitch to zero; passing false leaves them unchanged.
     */
    public void setPointMode(boolean set) {
        if (set) {
            yawPitch.x = 0;
            yawPitch.y = 0;
        }
    }

public float[] addHorizonAngle(GL10 gl) {
        // Uses whichever cameraRotation the last update call produced, including the mirror when
        // it came from updateFromScroll.
        Matrix.multiplyMM(finalRotation, 0, earthRotationOffset, 0, cameraRotation, 0);
        Matrix.invertM(finalInverseRotation, 0, finalRotation, 0);    
        gl.glLoadMatrixf(finalInverseRotation, 0);
        
        return finalInverseRotation;
    }
}
