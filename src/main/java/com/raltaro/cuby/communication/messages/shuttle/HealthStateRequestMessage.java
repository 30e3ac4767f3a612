package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;

/**
 * Shuttle message which requests the health value of a shuttle.
 *
 */
public class HealthStateRequestMessage
    extends ShuttleMessage
{
    /**
     * @param builder
     *            Provides the data to the object that is to be build.
     */
    protected HealthStateRequestMessage(final Builder<?> builder)
    {
        // Adds no fields of its own, so equals and hashCode are inherited unchanged from
        // ShuttleMessage.
        super(builder);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this)
            .addValue(super.toString())
            .toString();
    }

    /**
     * Creates a builder instance.
     *
     * @return The builder
     */
    public static Builder<?> getBuilder()
    {
        return new Builder2();
    }

    /**
     * A builder to make handling of inheritance easier. The builder-pattern
     * only works well so long no inheritance are used.
     */
    private static class Builder2
        extends Builder<Builder2>
    {
        @Override
        protected Builder2 self()
        {
            return this;
        }
    }

    /**
     * A builder to make handling of inheritance easier. The builder-pattern
     * only works well so long no inheritance are used.
     *
     * @param <T>
     *            Intermediate builders additionally have to declare the type of
     *            the object that has to be next on the call chain. Avoids cast
     *            by returning the builder instance in function self().
     */
    public abstract static class Builder<T extends Builder<T>>
        extends ShuttleMessage.Builder<T>
    {
        /** {@inheritDoc} */
        @Override
        public T header(final ShuttleMessageHeader header)
        {
            // Copies the aisle, level and shuttle IDs from the header into the builder so the
            // message IDs match it; a null header throws NullPointerException.
            this.header = header;
            this.aisleId(header.getAisleId());
            this.levelId(header.getLevelId());
            this.shuttleId(header.getShuttledId());

            return self();
        }

        /**
         * @return the instance of HealthStateRequestMessage
         */
        @Override
        public HealthStateRequestMessage build()
        {
            // Creates a new message from the builder's current values on every call.
            return new HealthStateRequestMessage(this);
        }
    }
}
