/*
 * Finishes a direct face registration when the runtime answers. It reports each queued photo to
 * the callback, then calls onAllPhotosProcessed with the converted photo list and faceMap, and
 * finally marks the engine's faceState as completed.
 */
package app.auth;

import com.facebook.react.bridge.Dynamic;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;

public final class RegistrationCompleteHandler implements Consumer {
   public final AuthEngineImpl.PreflightChecklist parent;
   public final LinkedList photos;
   public final DZEnginePreflightChecklist.DirectFaceRegistrationCallback callback;
   public final LinkedHashMap faceMap;

   public RegistrationCompleteHandler(AuthEngineImpl.PreflightChecklist parent, LinkedList photos, DZEnginePreflightChecklist.DirectFaceRegistrationCallback callback, LinkedHashMap faceMap) {
      this.parent = parent;
      this.photos = photos;
      this.callback = callback;
      this.faceMap = faceMap;
   }

   @Override
   public final void accept(Object value) {
      AuthEngineImpl.PreflightChecklist parent = this.parent;
      LinkedList photos = this.photos;
      DZEnginePreflightChecklist.DirectFaceRegistrationCallback callback = this.callback;
      LinkedHashMap faceMap = this.faceMap;
      Dynamic result = (Dynamic)value;
      parent.getClass();
      // The per-photo callbacks run first, in queue order, so the summary call arrives after all
      // of them.
      photos.forEach(new DispatchCallback(callback, 3));
      callback.onAllPhotosProcessed((List)photos.stream().map(new ConversionFunction(1)).collect(Collectors.toList()), faceMap);
      // completed is set only after the callback returns, so an exception thrown by the callback
      // leaves it false.
      parent.engine.faceState.completed = true;
   }
}
