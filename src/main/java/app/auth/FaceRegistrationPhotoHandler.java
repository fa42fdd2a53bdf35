/*
 * Processes one photo of a direct face registration. It reads the bitmap's pixels, uses the
 * supplied face list or runs detection, and classifies the photo. A photo with zero faces or with
 * several faces is recorded in faceMap and reported to the callback at once. A photo with exactly
 * one face gets a feature vector and a PNG data URL extracted and is appended to photos for later
 * completion. faceMap and photos come from the caller and are only added to here.
 */
package app.auth;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import app.veldatia.LogSink;
import app.veldatia.Logger2;
import face.ImageData;
import face.registration.FaceBox;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;
import jp.co.melnoria.priv.dzsdk.util.dlib.DlibUtils;
import jp.co.melnoria.priv.dzsdk.util.image.DlibFaceDetector;
import jp.co.melnoria.priv.dzsdk.util.image.DlibFacePredictor;

public final class FaceRegistrationPhotoHandler implements Consumer {
   public final AuthEngineImpl.PreflightChecklist parent;
   public final List faces;
   public final LinkedHashMap faceMap;
   public final LinkedList photos;
   public final DZEnginePreflightChecklist.DirectFaceRegistrationCallback callback;

   public FaceRegistrationPhotoHandler(AuthEngineImpl.PreflightChecklist parent, List faces, LinkedHashMap faceMap, LinkedList photos, DZEnginePreflightChecklist.DirectFaceRegistrationCallback callback) {
      this.parent = parent;
      this.faces = faces;
      this.faceMap = faceMap;
      this.photos = photos;
      this.callback = callback;
   }

   @Override
   public final void accept(Object value) {
      Bitmap photo = (Bitmap)value;
      AuthEngineImpl.PreflightChecklist parent = this.parent;
      parent.getClass();
      int width = photo.getWidth();
      int height = photo.getHeight();
      // getPixels fills a row-major ARGB array whose stride equals the width, so a 640x480 photo
      // yields 307200 ints.
      int[] pixels = new int[width * height];
      photo.getPixels(pixels, 0, width, 0, 0, width, height);
      int photoWidth = photo.getWidth();
      int photoHeight = photo.getHeight();
      // A face list passed to the constructor is reused unchanged for every photo this handler
      // receives.
      List faces = this.faces;
      // detect faces only when no detection result was handed in
      if(faces == null) {
         faces = DlibFaceDetector.detectFaces(photoWidth, photoHeight, pixels);
      }

      Logger2 logger = parent.engine.logger();
      String message = "registerFaceDirectly.photo; detected faces: " + faces;
      Object[] args = new Object[0];
      ((LogSink)logger).log(message, args);
      DZEnginePreflightChecklist.DirectFaceRegistrationResult result;
      // Exactly one face is needed; zero or several faces end this photo with a result code and no
      // features.
      if(faces.size() == 0) {
         result = DZEnginePreflightChecklist.DirectFaceRegistrationResult.FaceNotDetected;
         this.faceMap.put(photo, result);
      } else if(faces.size() > 1) {
         result = DZEnginePreflightChecklist.DirectFaceRegistrationResult.MultipleFacesDetected;
         this.faceMap.put(photo, result);
      } else {
         ImageData imageData = DlibFacePredictor.extractFeatures(pixels, photoWidth, photoHeight, (FaceBox)faces.get(0), DlibUtils.faceModel);
         // The string returned by ConversionFunction kind 2 for the image bytes is placed after a
         // base64 PNG data URL prefix.
         String imageDataUrl = "data:image/png;base64," + (String)new ConversionFunction(2).apply(imageData.imageBytes);
         PhotoWithFaceDetected detected = new PhotoWithFaceDetected(0);
         detected.photo = photo;
         detected.detectionResult = faces;
         detected.featureVector = imageData.featureVector;
         detected.imageDataUrl = imageDataUrl;
         this.photos.add(detected);
         // A null result marks success. Nothing is reported here, and the photo waits in photos.
         result = null;
      }

      if(result != null) {
         this.callback.onResultAvailableFor(photo, result);
      }
   }
}
