/*
 * Scans a barcode from the live camera preview. onResume opens the camera and registers this
 * activity for preview frames, and the surface callbacks attach the preview display once the
 * SurfaceView's surface exists. Each frame goes to ZbarManager.decode, limited to the on-screen
 * crop box mapped into preview pixels. The first non-empty result goes back to the caller under
 * the extra "result", and the activity finishes. onPause detaches the frame callback and releases
 * the camera, so each resume opens a new one.
 */
package com.zendavik.wula.stores.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.io.IOException;

/**
 * 验证模块——扫一扫：相机预览的每一帧交给zbar识别扫描框内的条码，识别到的第一个结果带回验证页
 * 
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private SurfaceView capture_preview;// 相机预览
	private View capture_crop_layout;// 扫描框
	private ZbarManager zbarManager = new ZbarManager();
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, so it tells onResume whether a
	 * surface is ready to attach to the newly opened camera.
	 */
	private boolean hasSurface;// 预览界面是否已创建

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_validate_capture);
		capture_preview = (SurfaceView) findViewById(R.id.capture_preview);
		capture_preview.getHolder().addCallback(this);
		capture_crop_layout = findViewById(R.id.capture_crop_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
		// The new camera needs setPreviewDisplay and startPreview again; if the surface is not
		// there yet, surfaceCreated does this when it arrives.
		if (hasSurface) {
			surfaceCreated(capture_preview.getHolder());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The frame callback is cleared before stopping and releasing, and the field is nulled
		// because onResume opens a fresh camera each time.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// 扫描框在预览画面中的位置：按预览尺寸与预览控件尺寸之比换算
		int x = capture_crop_layout.getLeft() * size.width / capture_preview.getWidth();
		int y = capture_crop_layout.getTop() * size.height / capture_preview.getHeight();
		// For example, a 1280x720 preview shown in a 640x360 view, with the box at left 160 and
		// 320 wide, gives x = 160*1280/640 = 320 and cwidth = 320*1280/640 = 640.
		int cwidth = capture_crop_layout.getWidth() * size.width / capture_preview.getWidth();
		int cheight = capture_crop_layout.getHeight() * size.height / capture_preview.getHeight();
		String result = zbarManager.decode(data, size.width, size.height, true, x, y, cwidth, cheight);
		// A result that JudgeUtil.isNoEmpty rejects leaves the activity scanning, and the next
		// frame is tried.
		if (JudgeUtil.isNoEmpty(result)) {
			camera.setPreviewCallback(null);// 只取第一个结果
			setResult(RESULT_OK, new Intent().putExtra("result", result));
			finish();
		}
	}
}
