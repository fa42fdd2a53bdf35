package jp.soltara.tixpluslib.api.dataclass;

/** Outcome of a ticket-server call as the screens see it. */
public abstract class ApiResult {
}
