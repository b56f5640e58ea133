/*
 * One class implements many callback, converter and factory interfaces, and an integer kind
 * decides what the single untyped payload holds. Each constructor sets kind together with the
 * payload shape it expects, for example a buffered stream for 13, an unmodifiable map copy for 8,
 * a Gson adapter for 9 and model initializers for 10. Each interface method casts payload to the
 * type it needs without checking it. A method called on an instance built by a constructor whose
 * payload does not match throws ClassCastException. Of the methods, only convert and provide read
 * kind themselves.
 */
package com.welsavex.base

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.InputStream
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Optional

class KindedDelegate : StateListener, ResultCallback, ValueConverter, ModelFactory,
	ListChangeListener, ProfileCallback, DataRewinder<Any>, InstanceProvider,
	Observer<Any> {
	/**
	 * Set by every constructor; convert and provide read it, for example 9 selects JSON decoding
	 * through the stored TypeAdapter.
	 */
	@JvmField
	val kind: Int
	/**
	 * Its runtime type depends on the constructor used, and every override casts it blindly, so it
	 * must match the interface being called.
	 */
	@JvmField
	var payload: Any? = null

	constructor(kind: Int, payload: Any?) {
		this.kind = kind
		this.payload = payload
	}

	/**
	 * flag is ignored and payload stays null.
	 */
	constructor(kind: Int, flag: Boolean) {
		this.kind = kind
	}

	/**
	 * Wraps the stream and marks it at once so rewindAndGet can reset to the start; 5242880 is the
	 * mark's read limit passed to mark.
	 */
	constructor(stream: InputStream, arrayPool: ArrayPool) {
		kind = 13
		payload = RecyclableBufferedInputStream(stream, arrayPool).also {
			it.mark(5242880)
		}
	}

	/**
	 * Copies builder.values into a new HashMap before wrapping it, so later changes to the builder
	 * do not show through this map.
	 */
	constructor(builder: ValuesBuilder) {
		kind = 8
		payload = Collections.unmodifiableMap(HashMap(builder.values))
	}

	constructor(context: Context) {
		kind = 14
		payload = ContextBinding(context, false)
	}

	/**
	 * Kind 21 gets an empty list, which typeAt indexes; every other kind gets an IntervalLimiter
	 * built with 500L.
	 */
	constructor(kind: Int) {
		this.kind = kind
		when (kind) {
			21 -> payload = ArrayList<Any?>(0)
			else -> payload = IntervalLimiter(500L)
		}
	}

	/**
	 * The gson argument is not kept; only the adapter is stored for the kind 9 branch of convert.
	 */
	constructor(gson: Gson, adapter: TypeAdapter<*>) {
		kind = 9
		payload = adapter
	}

	constructor(initializers: Array<ModelInitializer>) {
		kind = 10
		payload = initializers
	}

	constructor(view: TextView) {
		kind = 1
		payload = TextViewState(view)
	}

	/**
	 * onComplete and onSubscribe forward unchanged to the Observer held in payload, while onNext
	 * and onError replace their values before passing anything on.
	 */
	override fun onComplete() {
        (payload as Observer<Any>).onComplete()
    }

	override fun onSubscribe(disposable: Disposable) {
        (payload as Observer<Any>).onSubscribe(disposable)
    }

	/**
	 * Releases the RecyclableBufferedInputStream from the stream constructor; rewindAndGet on the
	 * same instance afterwards is not expected.
	 */
	override fun cleanup() {
        (payload as RecyclableBufferedInputStream).release()
    }

	/**
	 * The success flag is ignored; the stored action runs either way.
	 */
	override fun onResult(success: Boolean) {
        (payload as CompletionAction).perform()
    }

	/**
	 * The target's value is set before the observer is notified, so onChanged already sees the new
	 * value.
	 */
	override fun onStateChanged(change: StateChange) {
        val holder = payload as StateHolder
        holder.target.value = change.value
        holder.observer.onChanged()
    }

	override fun onItemsChanged(list: ArrayList<*>, structural: Boolean) {
    }

	/**
	 * Scans every initializer; a class match creates a new InitializedModel, and later matches
	 * replace it. An empty array or no match throws IllegalArgumentException naming the class.
	 */
	override fun create(modelClass: Class<*>, params: CreationParams): ScreenModel {
        val initializers = payload as Array<ModelInitializer>
        var model: InitializedModel? = null
        for (initializer in initializers) {
            if (initializer.modelClass == modelClass) {
                model = InitializedModel()
            }
        }
        if (model == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        return model
    }

	override fun convert(value: Any?): Any? {
        when (kind) {
            9 -> {
                val body = value as HttpBody
                // The reader is cached on the body, so the charset lookup runs only on the first
                // conversion of that body.
                var reader = body.reader
                if (reader == null) {
                    val source = body.source()
                    val contentType = body.contentType()
                    var charsetName: String? = null
                    var charset: Charset? = null
                    // With a content type, UTF-8 is the default unless a charset parameter names a
                    // charset that Charset.forName accepts.
                    if (contentType != null) {
                        charset = Charsets.UTF_8
                        // Parameters are stored as name/value pairs.
                        val params = contentType.params
                        val last = Progressions.lastElement(0, params.size - 1, 2)
                        if (last >= 0) {
                            var index = 0
                            // Visits name slots 0, 2, 4 up to last and takes the value at index +
                            // 1 for the first name equal to charset, ignoring case; for example,
                            // params [type, json, charset, latin1] yields latin1.
                            while (true) {
                                val next = index + 2
                                if (params[index].equals("charset", ignoreCase = true)) {
                                    charsetName = params[index + 1]
                                    break
                                }
                                // The loop stops after checking the slot at last, so it never
                                // reads a name past the final pair.
                                if (index == last) {
                                    break
                                }
                                index = next
                            }
                        }
                        if (charsetName != null) {
                            // Unknown or malformed names throw subclasses of
                            // IllegalArgumentException; these are swallowed, so UTF-8 stays in
                            // effect.
                            try {
                                charset = Charset.forName(charsetName)
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                    }
                    // Without a content type, charset is still null here and UTF-8 is used.
                    reader = CharsetAwareReader(source, charset ?: Charsets.UTF_8)
                    body.reader = reader
                }
                val jsonReader = JsonReader(reader)
                // Strict mode makes malformed JSON fail instead of being tolerated.
                jsonReader.isLenient = false

                try {
                    val result = (payload as TypeAdapter<*>).read(jsonReader)
                    // One top-level value must fill the whole body; trailing tokens after it raise
                    // JsonIOException.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                    return result
                } finally {
                    body.close()
                }
            }

            else -> {
                // Other kinds delegate to the ValueConverter in payload and wrap its result, so a
                // null result becomes Optional.empty().
                val body = value as HttpBody
                return Optional.ofNullable((payload as ValueConverter).convert(body))
            }
        }
    }

	/**
	 * Kind 2 builds a ConfigLoader from the pair's two parts; every other kind builds Options from
	 * the builder's seven fields in order.
	 */
	override fun provide(): Any {
        return when (kind) {
            2 -> {
                val pair = payload as ConfigPair
                ConfigLoader(
                    pair.first as ConfigSource,
                    pair.second as ConfigStore
                )
            }
            else -> {
                val builder = payload as OptionsBuilder
                Options(
                    builder.first,
                    builder.second,
                    builder.third,
                    builder.fourth,
                    builder.fifth,
                    builder.sixth,
                    builder.seventh
                )
            }
        }
    }

	/**
	 * Resetting to the mark set in the constructor lets the caller read the same bytes again; it
	 * fails once more than the mark limit has been read.
	 */
	override fun rewindAndGet(): Any {
        val stream = payload as RecyclableBufferedInputStream
        stream.reset()
        return stream
    }

	override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

	/**
	 * A null response throws NullPointerException; otherwise downstream receives RequestResult(0),
	 * not the response itself.
	 */
	override fun onNext(value: Any) {
        val response = value as HttpResponse?
        val observer = this.payload as Observer<Any>
        if (response == null) {
            throw NullPointerException("response == null")
        }
        observer.onNext(RequestResult(0))
    }

	/**
	 * Needs a list payload holding ItemType entries; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	fun typeAt(i: Int): ItemType<*> {
        return (payload as List<*>)[i] as ItemType<*>
    }

	/**
	 * Named constants and the literals 10 and 11 map to message text; any other code logs an empty
	 * string.
	 */
	override fun onResultReceived(code: Int, data: Any?) {
        val message: String
        message = when (code) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only these three codes log at error level with data as the throwable, so data must then
        // be a Throwable or null. The code is stored on the receiver after logging in every case.
        if (code == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND || code == ProfileInstaller.RESULT_IO_EXCEPTION || code == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.e("ProfileInstaller", message, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
        (payload as ProfileInstallReceiver).resultCode = code
    }

	/**
	 * An upstream error is turned into a RequestResult(0) item followed by onComplete.
	 */
	override fun onError(throwable: Throwable) {
        val observer = payload as Observer<Any>
        try {
            if (throwable == null) {
                throw NullPointerException("error == null")
            }
            observer.onNext(RequestResult(0))
        } catch (failure: Throwable) {
            // If delivering the item throws, downstream gets that failure through onError and
            // onComplete is skipped. A further throw is rethrown when fatal, and otherwise both
            // errors go to RxJavaPlugins as a CompositeException.
            try {
                observer.onError(failure)
            } catch (inner: Throwable) {
                Exceptions.throwIfFatal(inner)
                RxJavaPlugins.onError(CompositeException(failure, inner))
            }
            return
        }
        observer.onComplete()
    }

	/**
	 * Needs a HostView payload and asks its presenter to reload.
	 */
	fun refresh() {
        (payload as HostView).presenter.reload()
    }

}
