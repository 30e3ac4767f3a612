package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.raltaro.cuby.shuttle.HealthState;

/**
 * Response telegram to the HealthStateRequestMessage. It contains information
 * about the current state of a shuttle regarding health and operating hours.
 *
 */
public class HealthStateResponseMessage
    extends ShuttleMessage
{
    /**
     * Null when healthStateList was never called on the builder; equals, hashCode and the telegram
     * log all handle null.
     */
    private final ImmutableList<HealthState> healthStateList;

    /**
     * @param builder
     *            Provides the data to the object that is to be build.
     */
    protected HealthStateResponseMessage(final Builder<?> builder)
    {
        super(builder);

        // Stores the builder's list reference; as an ImmutableList it cannot be changed through
        // this message.
        this.healthStateList = builder.healthStateList;
    }

    /**
     * Creates a builder instance.
     *
     * @return the builder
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
        extends HealthStateResponseMessage.Builder<Builder2>
    {
        @Override
        protected Builder2 self()
        {
            return this;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this)
            .addValue(super.toString())
            .add("healthStateList", healthStateList)
            .toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // A null list adds 0, consistent with equals, which treats two null lists as equal.
        result =
            prime * result
                + ((healthStateList == null) ? 0 : healthStateList.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // The class check below dereferences obj, so this relies on super.equals returning false
        // for null.
        if (!super.equals(obj))
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final HealthStateResponseMessage other =
            (HealthStateResponseMessage) obj;
        // A null list equals only another null list; an empty list does not equal a null one,
        // though both log as HealthStates=[].
        if (healthStateList == null)
        {
            if (other.healthStateList != null)
            {
                return false;
            }
        }
        else if (!healthStateList.equals(other.healthStateList))
        {
            return false;
        }
        return true;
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
        private ImmutableList<HealthState> healthStateList;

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
         * Sets the list of health state values.
         *
         * @param healthStateList
         *            List of health state values
         * @return this for chaining
         */
        public T healthStateList(
            final ImmutableList<HealthState> healthStateList)
        {
            this.healthStateList = healthStateList;
            return self();
        }

        /**
         * @return the instance of HealthStateResponseMessage
         */
        @Override
        public HealthStateResponseMessage build()
        {
            return new HealthStateResponseMessage(this);
        }
    }

    /**
     * Returns the list of health state values.
     *
     * @return List of health state values.
     */
    public ImmutableList<HealthState> getHealthStateList()
    {
        return healthStateList;
    }

    /** {@inheritDoc} */
    @Override
    public String toTelegramLog()
    {
        // Example: two entries give HealthStates=[(key=…,value=…,unit=…,limit=…), (key=…,…)]; a
        // null or empty list gives HealthStates=[].
        final StringBuilder builder = new StringBuilder();

        builder.append("HealthStates=[");
        builder.append(telegramLogHealthState(healthStateList));
        builder.append("]");

        return builder.toString();
    }

    /**
     * @param healthStateList
     *            list of health states
     * @return String representation of the given list of health states for
     *         telegrams log
     */
    private static String telegramLogHealthState(
        final ImmutableList<HealthState> healthStateList)
    {
        final StringBuilder builder = new StringBuilder();
        // Returns the empty string for a null list; the caller adds the brackets.
        if (healthStateList != null)
        {
            boolean firstEntry = true;
            for (final HealthState entry : healthStateList)
            {
                if (firstEntry)
                {
                    firstEntry = false;
                }
                else
                {
                    builder.append(", ");
                }
                builder.append("(");
                builder.append("key=").append(entry.key).append(",");
                builder.append("value=").append(entry.value).append(",");
                builder.append("unit=").append(entry.unit).append(",");
                builder.append("limit=").append(entry.limit);
                builder.append(")");
            }
        }
        return builder.toString();
    }
}
