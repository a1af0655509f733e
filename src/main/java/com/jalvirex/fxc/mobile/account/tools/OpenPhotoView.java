/*
 * Shows a live camera preview in a SurfaceView and takes JPEG pictures through
 * android.hardware.Camera. The first surfaceChanged call opens the camera chosen by
 * camera_orientation; open posts initCamera, which opens the device, sets orientation, picture and
 * preview sizes, focus mode and JPEG format, starts the preview, and then requests autofocus.
 * takePicture may focus first, and the JPEG callback releases the camera before handing the bytes
 * to the PictureSaveCallback given to setMyJpegCallback. close stops and releases the camera, and
 * startPreView opens it again. The static ifFocus flag is shared by all instances.
 */
package com.jalvirex.fxc.mobile.account.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.base.PictureSaveCallback;

import java.util.List;

public class OpenPhotoView extends FrameLayout {

	/**
	 * Public, static and not final; initCamera and takePicture compare camera_orientation against
	 * these by value, 0 for back and 1 for front.
	 */
	public static int FRONT_CAMERA = 1;
	public static int BEHIND_CAMERA = 0;
	/**
	 * Set true only by a successful autoFocus callback and never reset here, so after any success
	 * takePicture skips its focus step in every instance.
	 */
	public static boolean ifFocus = false;
	private Context context;
	/**
	 * Each instance keeps its own surface, holder and callback.
	 */
	private SurfaceView photoView;
	private SurfaceHolder photoHolder;
	private Camera camera; // 定义系统所用的照相机
	/**
	 * True only after startPreview has succeeded and until close; it keeps initCamera from opening
	 * a second camera and takePicture from firing without a preview.
	 */
	private boolean isPreview = false;
	/**
	 * Lets only the first surfaceChanged open the camera; later size changes do not reopen it.
	 */
	private boolean firstBlood;
	private Callback holderCallback;
	/**
	 * Read when the surface first changes and by startPreView, so setCamera_Orientation must be
	 * called before then to take effect.
	 */
	private int camera_orientation = BEHIND_CAMERA;
	private CameraSizeMatcher cameraSizeMatcher;

	public OpenPhotoView(Context context) {
		super(context);
	}

	public OpenPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only this constructor stores context and builds the surface; the one- and three-argument
	 * constructors do neither. Each touch requests autofocus and returns false so the touch is not
	 * consumed.
	 */
	public OpenPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.fxc_kh_surface_photo_view, this, true);
		photoView = (SurfaceView) view.findViewById(R.id.fxc_kh_photo_view);
		photoView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				autoFocus();
				return false;
			}
		});
		photoHolder = photoView.getHolder();// 获得SurfaceHolder对象
		photoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置Surface不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到用户面前
		photoHolder.setKeepScreenOn(true);// 屏幕常亮
		photoView.setFocusable(true);// 设置焦点
		// Runs last because it registers a callback on the photoHolder obtained above.
		initPhotoView();
	}

	private PictureSaveCallback myJpegCallback;

	/**
	 * The receiver gets the JPEG bytes after close has already released the camera.
	 */
	public void setMyJpegCallback(PictureSaveCallback jpegCallback) {
		this.myJpegCallback = jpegCallback;
	}

	public void setCamera_Orientation(int camera_orientation) {
		this.camera_orientation = camera_orientation;
	}

	private void initPhotoView() {
		firstBlood = true;
		holderCallback = new Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder hd) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder ho) {
			}

			@Override
			public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
				// The flag is cleared right after open, so a later surfaceChanged passes straight
				// through.
				if (firstBlood) {
					open(camera_orientation);
					firstBlood = false;
				}
			}
		};
		photoHolder.addCallback(holderCallback);
	}

	/**
	 * Example: a 1080x1920 window gives a ratio of 0.5625; a 1920x1080 size (ratio 1.78) is
	 * skipped, and among sizes within 0.2 of 0.5625 the one whose height is nearest 1920 wins. The
	 * context must be an Activity for the cast below.
	 */
	private Size getOptimalPreviewSize(List<Size> sizes) { // 根据屏幕分辨率设置最合适的预览
		final double ASPECT_TOLERANCE = 0.2; // 如果仅仅通过比较长宽比来判别的话，容易产生误判，因此加入高度的比较，此为容错值；
		double aspectRatio = 0.0;

		WindowManager wm = ((Activity) context).getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int windowWidth = metrics.widthPixels;
		int windowHeight = metrics.heightPixels;

		aspectRatio = (double) windowWidth / windowHeight;
		Size optimalSize = null; // 优化尺寸
		double minDiff = Double.MAX_VALUE;

		// A null list returns null before any size is compared.
		if (sizes == null)
			return optimalSize;

		for (Size size : sizes) {
			// 判断长宽比
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - aspectRatio) > ASPECT_TOLERANCE) {
				continue;
			}
			if (Math.abs(size.height - windowHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - windowHeight);
			}

		}
		// Can't find phone preview size that match , then get the optimal size
		if (optimalSize == null) {
			// Fallback that ignores aspect ratio and keeps only the nearest height; an empty list
			// still returns null.
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes) {
				if (Math.abs(size.height - windowHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - windowHeight);
				}
			}
		}
		return optimalSize;

	}

	/**
	 * Does nothing while a preview runs, so repeated open calls cannot open a second camera.
	 */
	private void initCamera(int camera_orientation) {
		if (!isPreview) {
			try {
				if (camera_orientation == BEHIND_CAMERA)
					camera = Camera.open();
				else if (camera_orientation == FRONT_CAMERA) {
					boolean ifFrontCamera = checkCameraFacingFront();
					if (!ifFrontCamera) {
						Toast.makeText(context, "你的手机没有前置摄像头，无法启动相机服务！", Toast.LENGTH_LONG).show();
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
						return;
					}
				}
				// Parameters are applied before the preview display is attached and the preview
				// started; isPreview becomes true only if all three succeed.
				initCameraParameters(camera_orientation);
				camera.setPreviewDisplay(photoHolder);
				camera.startPreview();
				isPreview = true;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "无法连接相机服务，请检查相机权限", Toast.LENGTH_LONG).show();
				close();
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		}
	}

	private void initCameraParameters(int camera_orientation) {

		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();

			// The back camera gets display orientation 0; the front camera gets 90, or 270 on the
			// two listed models.
			if (camera_orientation == BEHIND_CAMERA) {
				camera.setDisplayOrientation(0);
			} else {
				if (android.os.Build.MODEL.equals("N9180") || (android.os.Build.MODEL.equals("U9180")))
					camera.setDisplayOrientation(270); // 前置摄像头竖屏拍照单独处理
				else {
					camera.setDisplayOrientation(90);
				}
				// The JPEG rotation is stored in parameters and only takes effect when
				// setParameters runs below.
				parameters.setRotation(270);
			}

			List<Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
			cameraSizeMatcher = new CameraSizeMatcher(context);
			// Sizes chosen by CameraSizeMatcher are applied to both the picture and the preview.
			Size pictureSize = cameraSizeMatcher.getBestPictureSize(camera);
			Size previewSize = cameraSizeMatcher.getBestPreviewSize(camera);
			parameters.setPictureSize(pictureSize.width, pictureSize.height);
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			LogUtils.logError("find best pictureSize:width = " + pictureSize.width + "height = " + pictureSize.height);
			LogUtils.logError("find best previewSize:width = " + previewSize.width + "height = " + previewSize.height);
			List<String> supportedFocusModes = parameters.getSupportedFocusModes();
			// Auto focus mode is requested only when the device reports it, otherwise the current
			// mode is kept.
			if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			LogUtils.logError("Build.Brand:" + Build.BRAND + "FocusMode == " + parameters.getFocusMode());
			LogUtils.logError("zoom == " + parameters.getZoom());
			parameters.setPictureFormat(ImageFormat.JPEG);
			// A rejected parameter set is only printed; the camera keeps its previous parameters
			// and initCamera still starts the preview.
			try {
				camera.setParameters(parameters);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns true only when a camera was opened into the camera field, and false when no front
	 * camera is found or any call throws.
	 */
	private boolean checkCameraFacingFront() {
		try {
			int cameraCount;
			cameraCount = Camera.getNumberOfCameras();
			// With exactly one camera, Camera.open() is used and true is returned without checking
			// which way it faces.
			if (cameraCount == 1) {
				camera = Camera.open();
				return true;
			} else {
				LogUtils.logError("camera numbers = " + cameraCount);
				CameraInfo cameraInfo;
				// Opens the first camera whose facing is front and stops there.
				for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
					cameraInfo = new CameraInfo();
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
						camera = Camera.open(i);
						return true;
					}
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A failed focus leaves ifFocus unchanged, and exceptions from autoFocus are only printed.
	 */
	private void autoFocus() {
		if (camera != null) {
			try {
				camera.autoFocus(new AutoFocusCallback() {

					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (success) {
							ifFocus = true;
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void open(final int CAMERA_STATUS) {
		LogUtils.logError("openPhotoView open");
		// Posting to this view's message queue delays opening until the current call returns, and
		// autofocus always follows initCamera.
		this.post(new Runnable() {
			public void run() {
				initCamera(CAMERA_STATUS);
				autoFocus();
			}

		});
	}

	/**
	 * A second call does nothing because camera is null after the first.
	 */
	public void close() {
		if (camera != null) {
			LogUtils.logError("openPhotoView close");
			// Removing the holder callback stops a later surfaceChanged from reopening the camera
			// on its own.
			photoHolder.removeCallback(holderCallback);
			camera.setPreviewCallback(null);
			if (isPreview) {
				camera.stopPreview();
				isPreview = false;
			}
			camera.release();
			camera = null;
		}
	}

	/**
	 * Reopens with the current camera_orientation, for example after the JPEG callback has closed
	 * the camera.
	 */
	public void startPreView() {
		open(camera_orientation);
	}

	public void takePicture() {
		if (camera != null && isPreview) {
			try {
				// The back camera focuses first unless some autofocus has already succeeded; the
				// front camera never pre-focuses.
				if (!ifFocus && camera_orientation != FRONT_CAMERA) {
					camera.autoFocus(new AutoFocusCallback() {

						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							// The picture is taken whether or not this focus attempt succeeded.
							camera.takePicture(shutterCallback, rawCallback, jpegCallback);
						}
					});
				} else {
					camera.takePicture(shutterCallback, rawCallback, jpegCallback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private ShutterCallback shutterCallback = new ShutterCallback() {
		@Override
		public void onShutter() {

		}
	};
	private PictureCallback rawCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

		}
	};
	private PictureCallback jpegCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Closing first releases the camera before the receiver runs, so startPreView is
			// needed for another picture.
			close();
			if (myJpegCallback != null) {
				myJpegCallback.onPictureSaved(data, camera);
			}
		}
	};

}
