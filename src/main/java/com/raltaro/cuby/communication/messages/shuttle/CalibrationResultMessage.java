package com.raltaro.cuby.communication.messages.shuttle;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.raltaro.cuby.shuttle.CalibrationResultSet;
import com.raltaro.cuby.shuttle.ShuttleCalibrationResult;

/**
 * Shuttle message that contains the calibration result of a shuttle.
 *
 */
public class CalibrationResultMessage extends ShuttleMessage
{
    /**
     * Created in the constructor and never null afterwards; the getters read its fields directly.
     */
    private final CalibrationResultSet calibrationResult;

    /**
     * @param builder
     *            Provides the data to the object that is to be build.
     */
    protected CalibrationResultMessage(
        final Builder<?> builder)
    {
        super(builder);
        // Built even if the builder's values were never set; both maxima are then 0 and the list
        // is null.
        this.calibrationResult = new CalibrationResultSet(
            builder.maxXSide1,
            builder.maxXSide2,
            builder.resultList);
    }

    /**
     * Returns the maximum X position on side 1.
     *
     * @return The maximum X position on side 1.
     */
    public int getMaxXSide1()
    {
        return this.calibrationResult.maxXSide1;
    }

    /**
     * Returns the maximum X position on side 2.
     *
     * @return The maximum X position on side 2.
     */
    public int getMaxXSide2()
    {
        return this.calibrationResult.maxXSide2;
    }

    /**
     * Returns the list of calibration results.
     *
     * @return The calibration result list.
     */
    public ImmutableList<ShuttleCalibrationResult> getResultList()
    {
        // Null when resultList was never called on the builder.
        return this.calibrationResult.resultList;
    }

    /**
     * Returns the complete calibration result.
     *
     * @return The calibration result set.
     */
    public CalibrationResultSet getCalibrationResult()
    {
        return this.calibrationResult;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // Combines the ShuttleMessage hash with the result set hash, matching equals, which
        // compares both.
        result =
            prime * result
                + ((this.calibrationResult == null) ? 0 : this.calibrationResult.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this)
            .addValue(super.toString())
            .add("maxXSide1", this.calibrationResult.maxXSide1)
            .add("maxXSide2", this.calibrationResult.maxXSide2)
            .add("resultList", this.calibrationResult.resultList)
            .toString();
    }

    /**
     * Creates a builder instance.
     *
     * @return The builder
     */
    public static Builder<?> getBuilder()
    {
        // Returns the concrete Builder2, whose self() returns the builder itself, so setters chain
        // without casts.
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
     * @see java.lang.Object#equals(java.lang.Object)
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
        if (this.getClass() != obj.getClass())
        {
            return false;
        }
        final CalibrationResultMessage other = (CalibrationResultMessage) obj;
        if (this.calibrationResult == null)
        {
            if (other.calibrationResult != null)
            {
                return false;
            }
        }
        else if (
            !this.calibrationResult
                .equals(other.calibrationResult))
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
        private int maxXSide1;
        private int maxXSide2;
        private ImmutableList<ShuttleCalibrationResult> resultList;

        /** {@inheritDoc} */
        @Override
        public T header(
            final ShuttleMessageHeader header)
        {
            // Copies the aisle, level and shuttle IDs from the header into the builder so they
            // match the header; a null header throws NullPointerException.
            this.header = header;
            this.aisleId(header.getAisleId());
            this.levelId(header.getLevelId());
            this.shuttleId(header.getShuttledId());

            return self();
        }

        /**
         * Sets the maximum X position on side 1.
         *
         * @param maxXPosition
         *            The maximum X position.
         * @return this for chaining calls.
         */
        public T maxXSide1(
            final int maxXPosition)
        {
            this.maxXSide1 = maxXPosition;

            return self();
        }

        /**
         * Sets the maximum X position on side 2.
         *
         * @param maxXPosition
         *            The maximum X position.
         * @return this for chaining calls.
         */
        public T maxXSide2(
            final int maxXPosition)
        {
            this.maxXSide2 = maxXPosition;

            return self();
        }

        /**
         * Sets the list of calibration results.
         *
         * @param calibrationResultList
         *            The calibration result list.
         * @return this for chaining calls.
         */
        public T resultList(
            final ImmutableList<ShuttleCalibrationResult> calibrationResultList)
        {

            // Stored as given; null is accepted and appears as [] in the telegram log.
            this.resultList = calibrationResultList;

            return self();
        }

        /**
         * @return the instance of CalibrationResultMessage
         */
        @Override
        public CalibrationResultMessage build()
        {
            return new CalibrationResultMessage(this);
        }
    }

    /** {@inheritDoc} */
    @Override
    public String toTelegramLog()
    {
        // Pipe-separated form, e.g. maxXSide1=100|maxXSide2=200|ShuttleCalibrationResult=[] for an
        // empty or null list.
        final StringBuilder builder = new StringBuilder();

        builder.append("maxXSide1=");
        builder.append(this.calibrationResult.maxXSide1);
        builder.append("|maxXSide2=");
        builder.append(this.calibrationResult.maxXSide2);
        builder.append("|ShuttleCalibrationResult=");
        builder.append(telegramLogShuttleCalibrationResult(
            this.calibrationResult.resultList));

        return builder.toString();
    }

    /**
     * @param resultList
     *            calibration result list
     * @return String representation of the given list of
     *         ShuttleCalibrationResult for telegrams log
     */
    private static String telegramLogShuttleCalibrationResult(
        final ImmutableList<ShuttleCalibrationResult> resultList)
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        // A null list gives "[]", the same as an empty list.
        if (resultList != null)
        {
            boolean firstEntry = true;
            for (final ShuttleCalibrationResult entry : resultList)
            {
                // The separator goes before every entry but the first, so two entries give "[(…),
                // (…)]" with no trailing comma.
                if (!firstEntry)
                {
                    builder.append(", ");
                }
                else
                {
                    firstEntry = false;
                }
                builder.append("(");
                builder.append("x=");
                builder.append(entry.getX());
                builder.append(",");
                builder.append("side=");
                builder.append(entry.getSide());
                builder.append(",");
                builder.append("locationType=");
                builder.append(entry.getLocationType());
                builder.append(")");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
