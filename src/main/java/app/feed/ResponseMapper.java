package app.feed;

import io.reactivex.functions.Function;

/**
 * Wraps each incoming response in an ErrorResult for the next stage of the stream.
 */
public final class ResponseMapper implements Function
{
    public final CalendarFragment adapter;

    public ResponseMapper(CalendarFragment adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object response)
    {
        return new ErrorResult(response);
    }
}
