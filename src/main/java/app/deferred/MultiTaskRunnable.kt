/*
 * Runs one of three deferred jobs picked by taskType, casting target and the three args to the
 * types that job needs. Type 0 finishes FlutterLoader initialization with the application context,
 * then posts arg3 to the Handler in arg2, so the follow-up starts only after initialization. Type
 * 1 predicts an app event for a clicked view from its JSON description and button text. Any other
 * type reports an error through MethodResultWrapper.
 */
package app.deferred

import android.content.Context
import android.os.Handler
import com.facebook.FacebookSdk
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.FeatureExtractor
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.mr.flutter.plugin.filepicker.MethodResultWrapper
import io.flutter.embedding.engine.loader.FlutterLoader
import org.json.JSONObject

class MultiTaskRunnable : Runnable {
	val target: Any?
	val arg1: Any?
	val arg2: Any?
	val arg3: Any?
	val taskType: Int

	constructor(target: Any?, arg1: Any?, arg2: Any?, arg3: Any?, taskType: Int) {
		this.taskType = taskType
		this.target = target
		this.arg1 = arg1
		this.arg2 = arg2
		this.arg3 = arg3
	}

	override fun run() {
		when(this.taskType) {
			0 -> {
				val flutterLoader = target as FlutterLoader
				flutterLoader.ensureInitializationComplete((arg1 as Context).applicationContext, null)
				val handler = arg2 as Handler

				handler.post(arg3 as Runnable)
			}
			1 -> {
				val viewData = target as JSONObject
				val buttonText = arg1 as String
				val viewOnClickListener = arg2 as ViewOnClickListener
				val pathId = arg3 as String
				// The whole prediction is skipped when CrashShieldHandler already marks
				// ViewOnClickListener as crashing.
				if (!CrashShieldHandler.isObjectCrashing(ViewOnClickListener::class.java)) {
					try {
						val applicationContext = FacebookSdk.getApplicationContext()
						val packageName = Utility.getAppName(applicationContext).lowercase(java.util.Locale.getDefault())
						// Features are built with the lowercased app name. If getDenseFeatures
						// returns null, nothing is predicted or recorded.
						val denseFeatures = FeatureExtractor.getDenseFeatures(packageName, viewData)
						val textFeature = FeatureExtractor.getTextFeature(buttonText, viewOnClickListener.d, packageName)
						if (denseFeatures != null) {
							val predictions = ModelManager.predict(
								ModelManager.Task.MTML_APP_EVENT_PREDICTION,
								arrayOf(denseFeatures),
								arrayOf(textFeature)
							)
							if (predictions != null) {
								// Only the first result is read, matching the single feature row
								// passed to predict.
								val prediction = predictions[0]
								// History is written before the filter, so an "other" prediction
								// is still stored for pathId, though it is not processed further.
								PredictionHistoryManager.addPrediction(pathId, prediction)
								if (prediction != "other") {
									ViewOnClickListener.Companion.processPredictedResult(
										prediction,
										buttonText,
										denseFeatures
									)
								}
							}
						}
					} catch (e: Exception) {
						// a failed prediction is ignored
					} catch (throwable: Throwable) {
						// Throwables that are not Exceptions go to CrashShieldHandler instead of
						// propagating, while ordinary Exceptions are dropped silently.
						CrashShieldHandler.handleThrowable(ViewOnClickListener::class.java, throwable)
					}
				}
			}
			else -> {
				val methodResultWrapper = target as MethodResultWrapper
				val errorCode = arg1
				val errorMessage = arg2
				val errorDetails = arg3
				// errorCode must be a non-null String. The message may be null, and details pass
				// through uncast.
				methodResultWrapper.a.error(errorCode as String, errorMessage as String?, errorDetails)
			}
		}
	}
}
