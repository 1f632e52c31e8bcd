/*
 * Typed event objects for the app's EventBus. Each nested event class extends Holder, which
 * carries one optional payload in value. Subscribers, like the fragments here, pick events by
 * class through onEventMainThread overloads, so the class alone is the signal. The value is often
 * left null, as with PauseEvent. Events that carry data fix the payload type, such as Question,
 * Clazz or HwConfig.
 */
package com.zalbevia.teacher.event;

import com.zalbevia.teacher.response.TeacherInfoResponse;
import com.zalbevia.teacher.response.vo.Clazz;
import com.zalbevia.teacher.response.vo.HwConfig;
import com.zalbevia.teacher.response.vo.Question;

public class Messages {

    public static class Holder<T> {
        /**
         * Public and null until setValue is called; events posted without a payload keep it null.
         */
        public T value;

        public T getValue() {
            return value;
        }

        /**
         * Returns this as a raw Holder, so creating and posting an event can chain in one
         * expression, as in new PlayEvent().setValue(1).
         */
        public Holder setValue(T value) {
            this.value = value;
            return this;
        }
    }

    public static class ClassListEvent extends Holder<Object> {

    }

    public static class RewardResultEvent extends Holder<Object> {

    }

    public static class HwRefreshEvent extends Holder<Object> {

    }

    public static class TeacherInfoEvent extends Holder<TeacherInfoResponse> {

    }

    public static class PlayEvent extends Holder<Object> {

    }

    public static class PauseEvent extends Holder<Object> {

    }

    public static class QuestionEvent extends Holder<Question> {

    }

    public static class RewardStartEvent extends Holder<Object> {

    }

    public static class ClazzEvent extends Holder<Clazz> {

    }

    public static class UpdateEvent extends Holder<Object> {

    }

    public static class ClassRefreshEvent extends Holder<Object> {

    }


    public static class LogoutEvent extends Holder<Object> {

    }


    public static class PositionEvent extends Holder<Object> {

    }


    public static class PlaybackStateEvent extends Holder<Object> {

    }

    public static class SeekEvent extends Holder<Object> {

    }

    public static class TopicCheckEvent extends Holder<Object> {

    }

    public static class HwConfigChangeEvent extends Holder<HwConfig> {

    }
}
