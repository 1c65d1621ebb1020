package com.app.shanghai.metro.api;

public class ErrorDialogs {
}
